/*
 * Coordinates loading for App. Each request method stores its AppCallBack in a static field and
 * then starts the interactor. Each completion method starts the next fetch, and the last one
 * notifies the stored callback. Because the state is static, every instance shares it.
 */
package ir.fenmetia.visman.app;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.objects.app.Settings;

/**
 * Implements AppPresenter, providing the handling of AppInteractorImpl's response messages
 */
public class AppPresenterImpl implements AppPresenter {

    private AppInteractorImpl interactor;
    /**
     * Replaced by each request method, so a new request redirects any notifications still pending
     * from an earlier one.
     */
    private static AppCallBack callBack;
    private static int methodeCount = 5;
    private static int responseCount = 0;
    /**
     * True while the GetAllData chain runs, false for getAllPersons: the person fetch ends either.
     */
    private static boolean allData = false;

    public AppPresenterImpl() {
        interactor = getInteractor();
    }

    protected AppInteractorImpl getInteractor() {
        return new AppInteractorImpl(this);
    }

    @Override
    public void getServerDBVersion(final AppCallBack cb) {
        callBack = cb;
        interactor.getServerDBVersion();
    }

    @Override
    public void onAPIError(APICall api, String message) {

    }

    @Override
    public void onServerError(APICall api, Exception e) {

    }

    @Override
    public void onConnectionFailed(APICall api) {

    }

    /**
     * Counts calls and notifies only once the count reaches methodeCount, then resets it. With
     * methodeCount at 5, calls one to four do nothing and the fifth sends getAllDataCompleted.
     */
    @Override
    public void CheckAllDataGetCompleted() {
        responseCount++;
        if (responseCount >= methodeCount) {
            responseCount = 0;
            if (callBack != null) callBack.getAllDataCompleted();
        }
    }

    @Override
    public void getAllMissionCompleted() {
        // Each completion method starts the next fetch in the chain, so the order depends on these
        // calls rather than on the interactor.
        interactor.getLeaveTypes();

    }

    @Override
    public void getAllLeaveCompleted() {
        interactor.getShiftTypes();
    }

    @Override
    public void getAllShiftCompleted() {
        interactor.getTargets();
    }

    @Override
    public void getTargetCompleted() {
        interactor.getPersons();
    }

    @Override
    public void getPersonsCompleted() {
        // Ends the GetAllData chain or getAllPersons, each with its own notification.
        if (callBack != null && allData) callBack.getAllDataCompleted();
        else if (callBack != null) callBack.getPersonsCompleted();
    }

    @Override
    public void getSettingsCompleted(Settings setting) {
        if (setting != null) {
            try {
                // Only the DatabaseVersion setting is acted on; any other name falls through
                // without notifying anyone.
                switch (setting.Name) {
                    case "DatabaseVersion":
                        // A null or empty value restores the initial 99999999. A non-numeric value
                        // makes parseInt throw, and the catch then skips
                        // getServerDbVersionCompleted and leaves serverDbVersion as it was.
                        if (setting.Value != null && !setting.Value.isEmpty())
                            App.serverDbVersion = Integer.parseInt(setting.Value);
                        else
                            App.serverDbVersion = 99999999;
                        callBack.getServerDbVersionCompleted();
                        break;
                }
            }
            catch (Exception e) {
            }
        }
    }


    // Loads lookup lists in sequence: missions, leaves, shifts, targets, then persons
    @Override
    public void GetAllData(AppCallBack cb) {
        callBack = cb;
        allData = true;
        // Resetting here means counts from an earlier run cannot carry into this one.
        responseCount = 0;
        // Cleared so that checkTarget only reflects a targets answer received during this run.
        App.checkTarget = false;
        interactor.getMissionTypes();
    }

    @Override
    public void getAllPersons(AppCallBack cb) {
        callBack = cb;
        // With allData false, getPersonsCompleted sends getPersonsCompleted instead of
        // getAllDataCompleted.
        allData = false;
        interactor.getPersons();
    }
}
