/*
 * Callbacks and user actions of the insert-traffic presenter. The interactor's callbacks call the
 * on...Retrieved methods, onTrafficInsertedSuccessfully and the two failedTo... methods.
 * InsertTrafficPresenterImpl implements all of them.
 */
package ir.fenmetia.visman.geofence.insertTraffic;

import ir.fenmetia.visman.model.Draft;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface InsertTrafficPresenter extends APIListener {
	void onDraftsRetrieved(List<Draft> drafts);
	/**
	 * The implementation indexes these names by status code (IO 0, MISSION 1, LEAVE 2, OVER_TIME
	 * 3), so they must be set before a status is chosen.
	 */
	void setStatusNames(String[] names);
	void loadData();
	void onSavedLocationsRetrieved(List<Point> points);
	void insertTraffic();
	void onPersonsRetrieved(List<Person> persons);
	void onSaveAsDraftChange(boolean checked);
	void onDraftAutocompletion(String title);
	void onChooseDraft(int position);
	void onSelectPerson(boolean selected, int personPosition);
	void failedToReceiveData();
	void failedToConnectToInternet();
	void openPersons();
	void onLeaveTypesRetrieved(List<LeaveType> leaveTypes);
	void onMissionTypesRetrieved(List<MissionType> missionTypes);
	void onChooseStatusType(int position);
	void onChooseStatus(int status);
	/**
	 * Returns the saved locations last loaded, or null before they arrive.
	 */
	List<Point> getSavedTraffics();
	void openPickedList();
	void openTrafficTypes();
	void onPickNewFence(Point locationPoint);
	void onRemovePickedTraffic(int trafficPosition);
	void onTrafficInsertedSuccessfully();
}
