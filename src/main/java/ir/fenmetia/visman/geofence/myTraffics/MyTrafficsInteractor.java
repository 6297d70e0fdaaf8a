/*
 * Starts the three API requests behind the traffics screen; results return through callbacks.
 */
package ir.fenmetia.visman.geofence.myTraffics;

public interface MyTrafficsInteractor {

    void getLeaveTypes();

    void getMissionTypes();

    void getMyTraffics(String beginDate);

}
