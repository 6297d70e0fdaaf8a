/*
 * Fixed integer ids that tell the app's notifications apart.
 */
package ir.fenmetia.visman.notification;

public class Keys {
    public final static int UPDATE_NOTIF_ID = 1;
    public final static int GPS_TURN_NOTIF_ID = 2;
    public final static int GPS_NO_PERMISSION = 3;
}
