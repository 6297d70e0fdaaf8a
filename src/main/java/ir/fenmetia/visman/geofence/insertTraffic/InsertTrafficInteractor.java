/*
 * Declares the data operations for the traffic-insert screen: saved locations, persons, mission
 * and leave types, drafts by title, and insertion; all return void.
 */
package ir.fenmetia.visman.geofence.insertTraffic;

public interface InsertTrafficInteractor {

    void getSavedLocations();

    void getPersons();

    void getMissionTypes();

    void getLeaveTypes();

    void getDrafts(String title);

    void insertTraffic(String saveName, String fromDate, String toDate, String fromTime, String toTime, String personIds, String locationIds, int trafficTypeId, int categoryTypeId);

}
