/*
 * Contract between the form's view, its interactor and the presenter that holds the loaded lists
 * and current selections. The interactor reports each fetched list or failure through the callback
 * methods. The view reads display strings, selected indexes and chosen items through the getters,
 * and selections arrive by index through the onChoose methods. Type and Mode come from nested
 * types of BasePresenterImpl, which ties this interface to that class.
 */
package ir.fenmetia.visman.base;

import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.ShiftType;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface BasePresenter extends APIListener{

    void loadData();

//region Callbacks

    void onPersonsRetrieved(List<Person> list);

    /**
     * Leave, mission and shift types each arrive through their own callback, but there is one
     * onChooseType, one getTypesArray and one getSelectedTypeIdx for all three.
     */
    void onLeaveTypesRetrieved(List<LeaveType> list);

    void onMissionTypesRetrieved(List<MissionType> list);

    void onShiftTypesRetrieved(List<ShiftType> list);

    void onTargetsRetrieved(List<Person> list);

    void onChoosePerson(int idx);

    void onChooseType(int idx);

    void onChooseTarget(int idx);

//endregion

//region Failure Callbacks

    void failedToReceivePersons();

    /**
     * Covers failures of all three type lists.
     */
    void failedToReceiveTypes();

    void failedToReceiveTargets();


//endregion

//region Getters

    Person getSelectedPerson();

    Person getSelectedTarget();

    String[] getPersonsArray();

    String[] getTypesArray();

    String[] getTargetsArray();

    int getSelectedPersonIdx();

    int getSelectedTypeIdx();

    int getSelectedTargetIdx();

    boolean isLoading();

    BasePresenterImpl.Type getType();

    LeaveType getSelectedLeaveType();

    MissionType getSelectedMissionType();

    ShiftType getSelectedShiftType();

    BasePresenterImpl.Mode getMode();

//endregion

//region Setters

    void setType(BasePresenterImpl.Type type);

    void setMode(BasePresenterImpl.Mode mode);

//endregion

//region Interactor Methods

    void getPersons();

    void getLeaveTypes();

    void getMissionTypes();

    void getShiftTypes();

    void getTargets();

//endregion

}
