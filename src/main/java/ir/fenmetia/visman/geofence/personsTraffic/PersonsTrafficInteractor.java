/*
 * Declares the request that loads personnel traffic records for a date.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

public interface PersonsTrafficInteractor {
    void getPersonnelTraffic(String date);
}
