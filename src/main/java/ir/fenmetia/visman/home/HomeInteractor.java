/*
 * Contract for passing the device's push token on to the server.
 */
package ir.fenmetia.visman.home;

public interface HomeInteractor {
    void sendFCMToken(String token);
}
