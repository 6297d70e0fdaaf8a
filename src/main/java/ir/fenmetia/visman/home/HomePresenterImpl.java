package ir.fenmetia.visman.home;

import android.app.NotificationManager;
import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.Delete;

import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.model.Geofence;
import ir.fenmetia.visman.model.GeofenceCache;
import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.services.location.TaskManager;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;
import ir.fenmetia.visman.utils.Shared;

public class HomePresenterImpl extends APIPresenter implements HomePresenter {

    private HomeView view;
    private HomeInteractor interactor;

    HomePresenterImpl(HomeView view) {
        this.view = view;
        interactor = new HomeInteractorImpl(this);
    }

    /**
     * A stored player ID is resent on every start; otherwise the view's Pushe token is stored and
     * sent only when non-null and non-empty, so nothing goes out until a token exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        String token = User.getPlayerID();
        if (token != null) {
            interactor.sendFCMToken(token);
        } else {
            token = view.getPusheToken();
            if (token != null && !token.isEmpty()) {
                User.setPlayerID(token);
                interactor.sendFCMToken(token);
            }
        }
    }

    @Override
    public void logout() {
        // Stopping tasks, clearing preferences and deleting tables run on a new thread, so
        // showLoginPage is also called from that thread. The thread keeps its own view, as onStop
        // may clear the field before it ends.
        final HomeView view = this.view;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaskManager.stopTask(view.getContext(), TaskManager.TaskType.TRACKER);
                TaskManager.stopTask(view.getContext(), TaskManager.TaskType.UPLOADER);

                TaskManager.stopTask(view.getContext(), TaskManager.TaskType.GEOFENCE_POLLING);
                TaskManager.stopTask(view.getContext(), TaskManager.TaskType.GEOFENCE_KILLER);

                // Removes every notification this app has shown, including any left by the tasks
                // stopped above.
                NotificationManager notificationManager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                // Keep device and connection settings across the preference wipe
                String connectionString = User.getConnectionString();
                String serialNumber = User.getSerialNumber();
                String androidId = User.getAndroidID();
                String serial = User.getIsSerial();
                String phoneNumber = User.getPhoneNumber();
                String playerId = User.getPlayerID();
                String version = App.getVersion();
                boolean isDemo = User.isDemo();
                // Wipes all preferences; only the values read above come back, and login state is
                // set to false rather than restored.
                Shared.getInstance().clear();
                User.setConnectionString(connectionString);
                User.setSerialNumber(serialNumber);
                User.setPhoneNumber(phoneNumber);
                User.setAndroidID(androidId);
                User.setPlayerID(playerId);
                User.setIsSerial(serial);
                App.setVersion(version);
                User.setIsLogin(false);
                User.setIsDemo(isDemo);
                // Geofences, cached geofences and cached tracks are deleted, unlike the device and
                // connection values kept above.
                Delete.table(Geofence.class);
                Delete.table(GeofenceCache.class);
                Delete.table(TrackCache.class);
                App.removeAllPersons();
                // Fetched for this user, so the next user's chain fetches its own.
                App.targets = null;
                App.missionTypes = null;

                view.showLoginPage();
            }
        }).start();
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    /**
     * view is null from here on, so anything that runs after onStop cannot use it, except a logout
     * thread already started, which keeps its own.
     */
    @Override
    public void onStop() {
        view = null;
        super.onStop();
    }
}
