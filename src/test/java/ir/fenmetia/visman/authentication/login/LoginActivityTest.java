/*
 * Drives LoginActivity's form against the in-process server. A wrong password, an unknown user
 * name and a stopped server must each put their own message on screen. The right credentials must
 * then store the user, open HomeActivity after a delay, finish the login screen and schedule two
 * alarms.
 */
package ir.fenmetia.visman.authentication.login;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dd.CircularProgressButton;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.home.HomeActivity;
import ir.fenmetia.visman.model.User;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends BackendTest {

    private LoginActivity activity;

    /** Fills the form and taps login; after a failure a first tap resets the button. */
    private CircularProgressButton login(String userName, String password) {
        CircularProgressButton button = activity.findViewById(R.id.circularButton1);
        // -1 is the error state a failed login leaves on the button. The looper is idled so that
        // the reset click has run before the fields are filled and login is clicked again.
        if (button.getProgress() == -1) {
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.user_name_txt)).setText(userName);
        ((EditText) activity.findViewById(R.id.password_txt)).setText(password);
        button.performClick();
        return button;
    }

    private void awaitMessage(int message) {
        await(() -> screenText(activity).contains(activity.getString(message)));
    }

    @Test
    public void eachFailureShowsItsMessageThenTheRightPasswordOpensHome() throws Exception {
        storeRegistration();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login("sara", "4321");
        awaitMessage(R.string.login_wrongPassword);
        login("nobody", "1234");
        awaitMessage(R.string.login_wrongUserName);
        // Stopping the server forces the connection error. The server is started again in finally,
        // so a failed wait does not leave later logins without it.
        server.stop();
        try {
            login("sara", "1234");
            awaitMessage(R.string.api_connectionError);
        } finally {
            server.start(8090);
        }
        CircularProgressButton button = login("sara", "1234");
        // The stored user is read only after progress reaches 100, because before that the reply
        // may not yet have been handled.
        await(() -> button.getProgress() == 100);
        assertTrue(User.isLogin());
        assertFalse(User.isAdmin());
        assertEquals("سارا", User.getName());
        assertEquals("sara", User.getUserName());

        // The paused looper runs only tasks that are due, so the clock is moved 2.5 seconds ahead
        // to reach the delayed hand-off to HomeActivity; without this, getNextStartedActivity
        // would find none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // TaskManager.startTasks: the geofence polling and its midnight killer.
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }
}
