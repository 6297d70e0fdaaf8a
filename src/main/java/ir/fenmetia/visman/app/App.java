/*
 * Process-wide static state: cached lookup lists, the server database version and a few flags. The
 * lists are filled by AppInteractorImpl's callbacks. The static methods forward to one shared
 * AppPresenterImpl, which reports back through AppCallBack. The version name is persisted through
 * Shared under a fixed key.
 */
package ir.fenmetia.visman.app;

import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.ShiftType;
import ir.fenmetia.visman.utils.Shared;

import java.util.List;

public class App {
    /**
     * Overwritten by AppPresenterImpl.getSettingsCompleted once the DatabaseVersion setting
     * arrives; until then this initial value stands.
     */
    public static int serverDbVersion = 99999999;
    public static boolean AppStoreVersion = false;
    public static boolean debugMode = false;
    public static int dbVersion = 320;
    private static String versionKey = "version-name";
    /**
     * A single presenter instance serves every caller, and its callback field is static, so only
     * the AppCallBack passed most recently is notified.
     */
    private static AppPresenterImpl presenter = new AppPresenterImpl();
    public static boolean checkTarget = false;

    /**
     * A null list means not yet loaded. The interactor fetches a list only while it is null and
     * otherwise reuses it.
     */
    public static List<Person> targets = null;
    public static List<Person> persons = null;
    public static List<String> ioTypes = null;
    public static List<String> customTypes = null;
    public static List<ShiftType> shiftTypes = null;
    public static List<LeaveType> leaveTypes = null;
    public static List<MissionType> missionTypes = null;

    public static void setVersion(String ver) {
        Shared.getInstance().setString(versionKey, ver);
    }

    public static String getVersion() {
        return Shared.getInstance().getString(versionKey, "");
    }

    public static void compareDBVersion(AppCallBack cb){
        presenter.getServerDBVersion(cb);
    }

    public static void GetAllData(AppCallBack cb) {
        presenter.GetAllData(cb);
    }

    public static void getAllPersons(AppCallBack cb) {
        presenter.getAllPersons(cb);
    }

    /**
     * Setting persons back to null makes the next getAllPersons fetch from the server again.
     */
    public static void removeAllPersons() {
        if (persons != null) {
            persons.clear();
            persons = null;
        }
    }
}
