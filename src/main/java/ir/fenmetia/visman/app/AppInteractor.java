/*
 * Fetch operations that AppPresenterImpl starts; AppInteractorImpl performs each one and reports
 * back to the presenter.
 */
package ir.fenmetia.visman.app;

public interface AppInteractor {

    public void getServerDBVersion();

    public void getPersons();

    public void getShiftTypes();

    public void getLeaveTypes();

    public void getMissionTypes();

    public void getTargets();
}
