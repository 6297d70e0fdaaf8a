/*
 * Declares the single request that loads route points for a date.
 */
package ir.fenmetia.visman.geofence.myWay;

public interface MyWayDatePickerInteractor {
    void getMyWay(String date);
}
