/*
 * Presenter contract linking App and AppInteractorImpl. The request methods take an AppCallBack,
 * and the interactor's callbacks call the completion methods as each fetch ends. The APIListener
 * error hooks come through the parent interface.
 */
package ir.fenmetia.visman.app;

import ir.fenmetia.visman.api.objects.app.Settings;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface AppPresenter extends APIListener {

    public void getServerDBVersion(AppCallBack cb);

    public void getSettingsCompleted(Settings setting);

    public void GetAllData(AppCallBack cb);

    void CheckAllDataGetCompleted();

    public void getAllMissionCompleted();

    public void getAllLeaveCompleted();

    public void getAllShiftCompleted();

    public void getTargetCompleted();

    public void getAllPersons(AppCallBack cb);

    public void getPersonsCompleted();
}
