/*
 * Fills a form screen's person, type and target pickers and tracks which lists are still loading.
 * loadData, in INPUT mode, asks the view which parts it shows. For each one it either reuses a
 * non-empty list cached in static App fields or sets a loading flag and asks the interactor to
 * fetch it. The on...Retrieved methods clear that flag, cache a non-empty result in App and
 * preselect index 0, or hide the part when nothing came back. loadData reads the current type, so
 * a subclass that needs something other than LEAVE calls setType first. After onStop the view is
 * null and late results are ignored.
 */
package ir.fenmetia.visman.base;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.ShiftType;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenterImpl extends APIPresenter
                                         implements BasePresenter
{
    /*******************************************************
     *                      MEMBERS
     ******************************************************/
    private BaseView view;
    /**
     * Supplied by the subclass through getInteractor during construction; every fetch in this
     * class goes through it.
     */
    private BaseInteractor interactor;

    /**
     * Positions in App.persons, in the App list for the current type, and in App.targets; -1 means
     * nothing chosen yet, which the getSelected... methods turn into null.
     */
    private int selectedPerson = -1, selectedType = -1, selectedTarget = -1;

    /**
     * Only INPUT makes loadData fetch anything; setMode also asks the view to redraw.
     */
    private Mode mode = Mode.INPUT;
    private Type type = Type.LEAVE;

    /**
     * flags to detect whether or not the persons, types and targets are being loaded.
     * Index 0 of the loading flags tracks persons, 1 tracks types and 2 tracks targets, as set by
     * setLoading.
     */
    private boolean[] loading = new boolean[3];

    /*******************************************************
     *                      ENUMS
     ******************************************************/
    public enum Type
    {
        /**
         * Picks which App list the TYPE part shows; loadData has no case for OVER_TIME, None or
         * CUSTOM, and getTypesArray returns null for OVER_TIME and None.
         */
        LEAVE,
        MISSION,
        OVER_TIME,
        IO,
        SHIFT,
        None,
        CUSTOM
    }

    public enum Mode
    {
        /**
         * OUTPUT and UPDATE skip all loading in loadData.
         */
        INPUT,
        OUTPUT,
        UPDATE
    }

    public enum Part
    {
        /**
         * Rows the view can show, hide, title and fill; only PERSON_NAME, TYPE and TARGET_NAME
         * have loading flags.
         */
        PERSON_NAME,
        TYPE,
        BEGIN_DATE,
        BEGIN_TIME,
        END_DATE,
        END_TIME,
        REQUEST_DATE,
        TARGET_NAME,
        DESCRIPTION
    }

    /*******************************************************
     *                      METHODS
     ******************************************************/
    protected BasePresenterImpl(BaseView view)
    {
        this.view = view;
        // Called while the superclass constructor runs, before subclass fields are initialised, so
        // an override must not depend on its own instance fields.
        interactor = getInteractor();
    }

    protected abstract BaseInteractorImpl getInteractor();

    @Override
    public void loadData()
    {
        // if we are in input mode
        if (mode == Mode.INPUT)
        {
            // if the view has person part, load person names
            if (view.hasPart(Part.PERSON_NAME))
                getPersons();

            if (view.hasPart(Part.TYPE))
            {
                // set titles and load corresponding data based on current type
                switch (type)
                {
                    // The placeholder value stays until getLeaveTypes selects the first entry,
                    // either at once from the cache or when the fetched list arrives.
                    case LEAVE:
                        view.setTitle(Part.TYPE, R.string.leave_leaveType);
                        view.setValue(Part.TYPE, R.string.leave_chooseLeaveType);
                        getLeaveTypes();
                        break;
                    case MISSION:
                        view.setTitle(Part.TYPE, R.string.mission_missionType);
                        view.setValue(Part.TYPE, R.string.mission_chooseMissionType);
                        getMissionTypes();
                        break;
                    case SHIFT:
                        view.setTitle(Part.TYPE, R.string.shift_shiftType);
                        view.setValue(Part.TYPE, R.string.shift_chooseShiftType);
                        getShiftTypes();
                        break;
                    case IO:
                        view.setTitle(Part.TYPE, R.string.io_ioType);
                        // The IO list is rebuilt from two local strings on every load and selected
                        // immediately, so no flag or network call is involved.
                        App.ioTypes = new ArrayList<>();
                        App.ioTypes.add(view.getBaseString(R.string.io_enter));
                        App.ioTypes.add(view.getBaseString(R.string.io_exit));
                        onChooseType(0);
                        break;
                }
            }

            // if the view has target part, load target names
            if (view.hasPart(Part.TARGET_NAME))
            {
                getTargets();
            }
        }
    }

    @Override
    public Mode getMode()
    {
        return mode;
    }

    @Override
    public Type getType()
    {
        return type;
    }

    @Override
    public void getPersons()
    {
        // A cached list that is null or empty counts as a miss, so an empty result from an earlier
        // fetch leads to a new request.
        if (App.persons != null && !App.persons.isEmpty())
        {
            onChoosePerson(0);
        }
        else
        {
            setLoading(true, Part.PERSON_NAME);
            interactor.getPersons();
        }
    }

    @Override
    public void onPersonsRetrieved(List<Person> persons)
    {
        // Returns before touching the loading flags, because handleLoading would otherwise call
        // methods on the null view.
        if (view == null)
            return;

        setLoading(false, Part.PERSON_NAME);

        // On an empty or null result the row is hidden and any earlier App.persons value is left
        // as it was.
        if (persons != null && !persons.isEmpty())
        {
            App.persons = persons;
            onChoosePerson(0);
        }
        else
            view.hidePart(Part.PERSON_NAME);
    }

    @Override
    public void getLeaveTypes()
    {
        // Same cache-or-fetch pattern as getPersons, sharing the TYPE loading flag with mission
        // and shift types.
        if (App.leaveTypes != null && !App.leaveTypes.isEmpty())
        {
            onChooseType(0);
        }
        else
        {
            setLoading(true, Part.TYPE);
            interactor.getLeaveTypes();
        }
    }

    @Override
    public void onLeaveTypesRetrieved(List<LeaveType> leaveTypes)
    {
        if (view == null)
            return;

        setLoading(false, Part.TYPE);

        if (leaveTypes != null && !leaveTypes.isEmpty())
        {
            App.leaveTypes = leaveTypes;
            onChooseType(0);
        }
        else
            view.hidePart(Part.TYPE);
    }

    @Override
    public void getMissionTypes()
    {
        if (App.missionTypes != null && !App.missionTypes.isEmpty())
        {
            onChooseType(0);
        }
        else
        {
            setLoading(true, Part.TYPE);
            interactor.getMissionTypes();
        }
    }

    @Override
    public void onMissionTypesRetrieved(List<MissionType> missionTypes)
    {
        if (view == null)
            return;

        setLoading(false, Part.TYPE);

        if (missionTypes != null && !missionTypes.isEmpty())
        {
            App.missionTypes = missionTypes;
            onChooseType(0);
        }
        else
            view.hidePart(Part.TYPE);
    }

    @Override
    public void getShiftTypes()
    {
        if (App.shiftTypes != null && !App.shiftTypes.isEmpty())
        {
            onChooseType(0);
        }
        else
        {
            setLoading(true, Part.TYPE);
            interactor.getShiftTypes();
        }
    }

    @Override
    public void onShiftTypesRetrieved(List<ShiftType> shiftTypes)
    {
        if (view == null)
            return;

        setLoading(false, Part.TYPE);

        if (shiftTypes != null && !shiftTypes.isEmpty())
        {
            App.shiftTypes = shiftTypes;
            onChooseType(0);
        }
        else
            view.hidePart(Part.TYPE);
    }

    @Override
    public void getTargets()
    {
        // Whether targets were already fetched is tracked by App.checkTarget rather than by the
        // list, so once a fetch succeeds no later screen requests targets again; it only selects
        // the first one or hides the row.
        if (App.checkTarget)
        {
            if (App.targets != null && !App.targets.isEmpty())
                onChooseTarget(0);
            else
                view.hidePart(Part.TARGET_NAME);
        }
        else
        {
            setLoading(true, Part.TARGET_NAME);
            interactor.getTargets();
        }
    }

    @Override
    public void onTargetsRetrieved(List<Person> targets)
    {
        if (view == null)
            return;

        setLoading(false, Part.TARGET_NAME);

        if (targets != null && !targets.isEmpty())
        {
            // Set only when the result is non-empty, so an empty result lets the next screen try
            // again.
            App.checkTarget = true;
            App.targets = targets;
            onChooseTarget(0);
        }
        else
            view.hidePart(Part.TARGET_NAME);
    }

    @Override
    public void setType(Type type)
    {
        // Does not reload or redraw; it affects the next loadData and how onChooseType and
        // getTypesArray read selectedType.
        this.type = type;
    }

    @Override
    public void setMode(Mode mode)
    {
        this.mode = mode;
        view.updateUI();
    }

    @Override
    public boolean isLoading()
    {
        // Spinner stays on while any of the three lists is loading; for example, persons done but
        // types pending still gives true.
        return loading[0] || loading[1] || loading[2];
    }

    private void handleLoading()
    {
        view.enableLoading(isLoading());
    }

    /**
     * Any other part leaves the flags unchanged but still resends the combined state to the view.
     */
    protected void setLoading(boolean isLoading, Part part)
    {
        switch (part)
        {
            case PERSON_NAME:
                loading[0] = isLoading;
                break;
            case TYPE:
                loading[1] = isLoading;
                break;
            case TARGET_NAME:
                loading[2] = isLoading;
                break;
        }

        handleLoading();
    }

    /**
     * Empty hooks that subclasses may override to react to date or time edits.
     */
    protected void onChangeBeginDate(String date)
    {
    }

    protected void onChangeBeginTime(String time)
    {
    }

    @Override
    public void onChoosePerson(int i)
    {
        // i must be a valid position in App.persons; the index is stored and the matching full
        // name shown.
        view.setValue(Part.PERSON_NAME, App.persons.get(selectedPerson = i).getFullName());
    }

    @Override
    public void onChooseTarget(int i)
    {
        view.setValue(Part.TARGET_NAME, App.targets.get(selectedTarget = i).getFullName());
    }

    @Override
    public void onChooseType(int i)
    {
        // One index serves every type kind, and it is read against whichever list the current type
        // selects; CUSTOM, OVER_TIME and None store the index without showing a value.
        selectedType = i;
        switch (type)
        {
            case LEAVE:
                view.setValue(Part.TYPE, App.leaveTypes.get(i).name);
                break;
            case MISSION:
                view.setValue(Part.TYPE, App.missionTypes.get(i).name);
                break;
            case SHIFT:
                view.setValue(Part.TYPE, App.shiftTypes.get(i).name);
                break;
            case IO:
                view.setValue(Part.TYPE, App.ioTypes.get(i));
                break;
        }
    }

    @Override
    public String[] getPersonsArray()
    {
        String[] array = new String[App.persons.size()];
        for (int i = 0; i < App.persons.size(); i++)
            array[i] = App.persons.get(i).getFullName();
        return array;
    }

    @Override
    public String[] getTypesArray()
    {
        String[] array = null;
        int i;

        switch (type)
        {
            case LEAVE:
                array = new String[App.leaveTypes.size()];
                for (i = 0; i < App.leaveTypes.size(); i++)
                    array[i] = App.leaveTypes.get(i).name;
                break;
            case MISSION:
                array = new String[App.missionTypes.size()];
                for (i = 0; i < App.missionTypes.size(); i++)
                    array[i] = App.missionTypes.get(i).name;
                break;
            case SHIFT:
                array = new String[App.shiftTypes.size()];
                for (i = 0; i < App.shiftTypes.size(); i++)
                    array[i] = App.shiftTypes.get(i).name;
                break;
            case IO:
                // Copies the two IO labels into a new array; the other cases build names from
                // their cached lists.
                array = App.ioTypes.toArray(new String[App.ioTypes.size()]);
                break;
            case CUSTOM:
                array = new String[App.customTypes.size()];
                for (i = 0; i < App.customTypes.size(); i++)
                    array[i] = App.customTypes.get(i);
                break;
        }

        return array;
    }

    @Override
    public String[] getTargetsArray()
    {
        String[] array = new String[App.targets.size()];
        for (int i = 0; i < App.targets.size(); i++)
            array[i] = App.targets.get(i).getFullName();
        return array;
    }

    @Override
    public int getSelectedPersonIdx()
    {
        return selectedPerson;
    }

    @Override
    public int getSelectedTypeIdx()
    {
        return selectedType;
    }

    @Override
    public int getSelectedTargetIdx()
    {
        return selectedTarget;
    }

    @Override
    public Person getSelectedPerson()
    {
        // Returns null until onChoosePerson has run at least once.
        return getSelectedPersonIdx() != -1 ? App.persons.get(getSelectedPersonIdx()) : null;
    }

    @Override
    public Person getSelectedTarget()
    {
        return getSelectedTargetIdx() != -1 ? App.targets.get(getSelectedTargetIdx()) : null;
    }

    @Override
    public LeaveType getSelectedLeaveType()
    {
        // Checks only that an index is set and the leave list is present and non-empty, not that
        // the current type is LEAVE, so the stored index is read against the leave list.
        return selectedType != -1 && App.leaveTypes != null && !App.leaveTypes.isEmpty() ?
                App.leaveTypes.get(selectedType) : null;
    }

    @Override
    public MissionType getSelectedMissionType()
    {
        return selectedType != -1 && App.missionTypes != null && !App.missionTypes.isEmpty() ?
                App.missionTypes.get(selectedType) : null;
    }

    @Override
    public ShiftType getSelectedShiftType()
    {
        return selectedType != -1 && App.shiftTypes != null && !App.shiftTypes.isEmpty() ?
                App.shiftTypes.get(selectedType) : null;
    }

    @Override
    public void failedToReceivePersons()
    {
        // Only the spinner flag is cleared; the row keeps whatever title and placeholder loadData
        // gave it.
        if (view != null)
            setLoading(false, Part.PERSON_NAME);
    }

    @Override
    public void failedToReceiveTypes()
    {
        if (view != null)
            setLoading(false, Part.TYPE);
    }

    @Override
    public void failedToReceiveTargets()
    {
        if (view != null)
            setLoading(false, Part.TARGET_NAME);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Cleared after the superclass stops so that results arriving later return early at their
        // view null checks.
        view = null;
    }
}
