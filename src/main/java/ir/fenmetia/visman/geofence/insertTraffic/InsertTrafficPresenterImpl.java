/*
 * Drives the insert-traffic screen: it loads persons, leave types, mission types and saved
 * locations through the interactor, keeps the user's choices, and validates and submits a new
 * traffic. onStart resets the picked locations and calls loadData. Results come back through the
 * on...Retrieved methods, which update the App-wide caches and are ignored once onStop has cleared
 * the view. Choosing MISSION or LEAVE takes two steps: onChooseStatus shows the sub-type list and
 * keeps the pending status in statusBuff, then onChooseStatusType commits it with the chosen
 * index. insertTraffic checks inputs, packs picked points and ticked persons into LocationXML
 * strings and hands them to the interactor.
 */
package ir.fenmetia.visman.geofence.insertTraffic;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.custom.TimePicker;
import ir.fenmetia.visman.model.Draft;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.LocationXML;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.ArrayList;
import java.util.List;

public class InsertTrafficPresenterImpl extends APIPresenter implements InsertTrafficPresenter {
	/**
	 * Status codes; they also index statusNames in updateTypeName.
	 */
	public static final int IO = 0;
	public static final int MISSION = 1;
	public static final int LEAVE = 2;
	public static final int OVER_TIME = 3;

	private InsertTrafficView view;
	private List<Draft> drafts;
	private List<Person> persons;
	private List<LeaveType> leaveTypes;
	private List<MissionType> missionTypes;
	private String[] statusNames;
	/**
	 * Holds one flag per entry of persons, in the same order, and is recreated empty whenever
	 * persons arrive.
	 */
	private boolean[] personsFlag;
	private ArrayList<Point> pickedTraffics;
	private List<Point> savedPoints;
	private InsertTrafficInteractor interactor;

	/**
	 * status is the committed traffic type, statusBuff is the one waiting for a sub-type choice,
	 * and typeIdx is an index into leaveTypes or missionTypes; -1 means none.
	 */
	private int status = -1;
	private int statusBuff = -1;
	private int typeIdx = -1;
	/**
	 * When false, insertTraffic sends "-1" as the title instead of the draft title.
	 */
	private boolean saveAsDraft = true;

	InsertTrafficPresenterImpl(InsertTrafficView view) {
		this.view = view;
		interactor = new InsertTrafficInteractorImpl(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		pickedTraffics = new ArrayList<>();
		loadData();
	}

	@Override
	public void setStatusNames(String[] names) {
		statusNames = names;
	}

	@Override
	public void loadData() {
		// Cached lists in App are reused, and missing or empty ones are fetched; saved locations
		// are always fetched.
		if (App.persons == null || App.persons.isEmpty())
			interactor.getPersons();
		else
			onPersonsRetrieved(App.persons);

		if (App.leaveTypes == null || App.leaveTypes.isEmpty())
			interactor.getLeaveTypes();
		else
			onLeaveTypesRetrieved(App.leaveTypes);

		if (App.missionTypes == null || App.missionTypes.isEmpty())
			interactor.getMissionTypes();
		else
			onMissionTypesRetrieved(App.missionTypes);

		interactor.getSavedLocations();
	}

	@Override
	public void onSaveAsDraftChange(boolean checked) {
		saveAsDraft = checked;
	}

	@Override
	public void onPersonsRetrieved(List<Person> persons) {
		if (view == null)
			return;

		App.persons = persons;
		// Each persons result starts a leave-type fetch, and each leave-type result starts a
		// mission-type fetch, so these requests can run even when loadData found the lists cached.
		interactor.getLeaveTypes();

		this.persons = persons;
		// New flags drop any earlier ticks, because the indexes refer to the new list.
		personsFlag = new boolean[persons.size()];
	}

	@Override
	public void onLeaveTypesRetrieved(List<LeaveType> leaveTypes) {
		if (view == null)
			return;

		App.leaveTypes = leaveTypes;
		interactor.getMissionTypes();
		this.leaveTypes = leaveTypes;
	}

	@Override
	public void onMissionTypesRetrieved(List<MissionType> missionTypes) {
		if (view == null)
			return;

		App.missionTypes = missionTypes;
		this.missionTypes = missionTypes;
	}

	@Override
	public void onSavedLocationsRetrieved(List<Point> points) {
		if (view == null)
			return;

		savedPoints = points;
		// Only the arrival of saved locations tells the view that data has loaded; the other lists
		// may still be pending.
		view.onSuccessfulDataLoad();
	}

	@Override
	public void onPickNewFence(Point point) {
		// savedPoints must already be set. A picked point that matches a saved one exactly in
		// name, latitude, longitude and radius takes its trafficID, so it is sent as that saved
		// location; otherwise it keeps its own ID.
		for (Point p : savedPoints) {
			if (p.name.equals(point.name) && p.latitude == point.latitude && p.longitude == point.longitude && p.radius == point.radius) {
				point.trafficID = p.trafficID;
				break;
			}
		}
		pickedTraffics.add(point);
		view.showSnack(R.string.location_newFenceAdded, point.name);
	}

	@Override
	public void onRemovePickedTraffic(int trafficPosition) {

	}

	@Override
	public void onDraftAutocompletion(String title) {
		interactor.getDrafts(title);
	}

	@Override
	public void onDraftsRetrieved(List<Draft> drafts) {
		if (view == null)
			return;

		this.drafts = drafts;
		String[] draftsArray = new String[drafts.size()];
		for (int i = 0; i < drafts.size(); i++) {
			Draft draft = drafts.get(i);
			draftsArray[i] = draft.title;
		}
		view.showDrafts(draftsArray);
	}

	@Override
	public void onChooseDraft(int draftIdx) {
		Draft draft = drafts.get(draftIdx);
		view.setTitle(draft.title);
		view.setBeginTime(draft.beginTime);
		view.setEndTime(draft.endTime);
		// Flags are only set here, never cleared, so persons ticked before the draft was chosen
		// stay ticked.
		for(int i =0; i < persons.size(); i++){
			Person person = persons.get(i);
			for(Person draftPerson : draft.persons){
				if(person.personnelId == draftPerson.personnelId){
					personsFlag[i] = true;
				}
			}
		}
		// The draft's own list becomes the picked list, and later picks are added to it.
		pickedTraffics = draft.points;
		status = draft.status;
		statusBuff = status;
		typeIdx = -1;

		// Finds the sub-type by id, e.g. draft.type 7 with leave ids [3, 7] gives typeIdx 1. If
		// nothing matches, typeIdx stays -1 and insertTraffic rejects it.
		if(status == LEAVE){
			for(int i = 0; i < leaveTypes.size(); i++){
				if(leaveTypes.get(i).id == draft.type){
					typeIdx = i;
					break;
				}
			}
		}else if(status == MISSION){
			for(int i = 0; i < missionTypes.size(); i++){
				if(missionTypes.get(i).id == draft.type){
					typeIdx = i;
					break;
				}
			}
		}

		updateTypeName();
	}

	@Override
	public void insertTraffic() {
		// Checks run in this order and stop at the first failure: title, persons list, picked
		// points, type, times, dates, then at least one ticked person.
		if (saveAsDraft && view.getDraftTitle().isEmpty()) {
			view.showValidationError(R.string.location_enterTrafficTitle);
			return;
		}

		if (persons.isEmpty()) {
			view.showValidationError(R.string.base_noPersonToChoose);
			return;
		}

		if (pickedTraffics.isEmpty()) {
			view.showValidationError(R.string.location_emptyLocations);
			return;
		}

		// MISSION and LEAVE also need their sub-type: typeIdx is -1 when a draft's type was not
		// found or a sub-type list was closed unchosen.
		if(status == -1 || (typeIdx == -1 && (status == MISSION || status == LEAVE))){
			view.showValidationError(R.string.location_chooseTrafficType);
			return;
		}

		// A compareTo result of 1 is read as begin after end.
		if(TimePicker.compareTo(view.getBeginTime(), view.getEndTime()) == 1){
			view.showValidationError(R.string.base_beginTimeAfterEndTime);
			return;
		}

		if(DatePicker.compareTo(view.getBeginDate(), view.getEndDate()) == 1){
			view.showValidationError(R.string.base_beginDateAfterEndDate);
			return;
		}

		LocationXML xml = new LocationXML();
		for (Point point : pickedTraffics)
			xml.addLocation(point.trafficID, point.name, point.latitude, point.longitude, point.radius, point.enterTime, point.exitTime, point.status, point.type);

		// Only ticked persons go into the XML, and none ticked gives the same error as having no
		// persons at all.
		boolean persFlag = false;
		for (int i = 0; i < persons.size(); i++) {
			Person person = persons.get(i);
			if (personsFlag[i]) {
				xml.addPerson(person.personnelId, person.name, person.family);
				persFlag = true;
			}
		}

		if (!persFlag) {
			view.showValidationError(R.string.base_noPersonToChoose);
			return;
		}

		String trafficTitle = view.getDraftTitle();
		if (!saveAsDraft) {
			trafficTitle = "-1";
		}

		// IO and OVER_TIME send -1 as the type. MISSION and LEAVE send the chosen sub-type's id,
		// which the type check above requires to exist.
		int type = -1;
		if(status == LEAVE)
			type = leaveTypes.get(typeIdx).id;
		else if(status == MISSION)
			type = missionTypes.get(typeIdx).id;

		interactor.insertTraffic(trafficTitle, view.getBeginDate(), view.getEndDate(),
				view.getBeginTime(), view.getEndTime(), xml.packPersons(), xml.packLocations(), status, type);
	}

	@Override
	public void failedToReceiveData() {
		if (view == null)
			return;

		view.showErrorMessage(R.string.api_ioError);
	}

	@Override
	public void failedToConnectToInternet() {
		if (view == null)
			return;

		view.showErrorMessage(R.string.api_connectionError);
	}

	@Override
	public APIView getAPIView() {
		return view;
	}

	@Override
	public void onTrafficInsertedSuccessfully() {
		if (view == null)
			return;

		view.trafficInsertDone();
	}

	@Override
	public void onStop() {
		// Once view is cleared, callbacks that arrive after stop return early.
		view = null;
		super.onStop();
	}

	@Override
	public void onSelectPerson(boolean selected, int personPosition) {
		// personPosition is an index into persons, in the order openPersons lists them.
		personsFlag[personPosition] = selected;
	}

	@Override
	public List<Point> getSavedTraffics() {
		return savedPoints;
	}

	@Override
	public void onChooseStatus(int status) {
		// For MISSION and LEAVE the status is not committed here; the dialog's choice comes back
		// through onChooseStatusType. The current sub-type is pre-ticked only if the pending
		// status already matches, and other codes do nothing.
		switch (status) {
			case LEAVE:
				String[] leaves = new String[leaveTypes.size()];
				boolean[] leavesFlag = new boolean[leaveTypes.size()];
				for(int i = 0; i< leaveTypes.size(); i++){
					leaves[i] = leaveTypes.get(i).name;
					if(i == typeIdx && statusBuff == LEAVE)
						leavesFlag[i] = true;
				}
				view.showLeaveTypes(leaves, leavesFlag);
				statusBuff = status;
				break;
			case MISSION:
				String[] missions = new String[missionTypes.size()];
				boolean[] missionsFlag = new boolean[missionTypes.size()];
				for(int i = 0; i< missionTypes.size(); i++){
					missions[i] = missionTypes.get(i).name;
					if(i == typeIdx && statusBuff == MISSION)
						missionsFlag[i] = true;
				}
				view.showMissionTypes(missions, missionsFlag);
				// Only the MISSION branch clears typeIdx when its list opens.
				typeIdx = -1;
				statusBuff = status;
				break;
			case IO:
			case OVER_TIME:
				// IO and OVER_TIME have no sub-type, so they are committed at once and statusBuff
				// is left unchanged.
				this.status = status;
				typeIdx = -1;
				updateTypeName();
				break;
		}
	}

	@Override
	public void openPersons() {
		String[] names = new String[persons.size()];
		for (int i = 0; i < persons.size(); i++) {
			Person person = persons.get(i);
			names[i] = person.getFullName();
		}
		view.showPersons(names, personsFlag);
	}

	@Override
	public void openPickedList() {
		view.showPickedPoints(pickedTraffics);
	}

	@Override
	public void openTrafficTypes() {
		view.showTrafficTypes(status);
	}

	@Override
	public void onChooseStatusType(int position) {
		// Commits the pending status from onChooseStatus together with the chosen index.
		typeIdx = position;
		status = statusBuff;
		updateTypeName();
	}

	/**
	 * The label is statusNames[status], plus a space and the sub-type name for MISSION or LEAVE
	 * when typeIdx names one.
	 */
	void updateTypeName(){
		// statusNames must already be set through setStatusNames, and status must be a valid index
		// into it.
		String typeName = statusNames[status];
		if(status == MISSION && typeIdx != -1)
			typeName += " " + missionTypes.get(typeIdx).name;
		else if(status == LEAVE && typeIdx != -1)
			typeName += " " + leaveTypes.get(typeIdx).name;
		view.setTypeName(typeName);
	}
}
