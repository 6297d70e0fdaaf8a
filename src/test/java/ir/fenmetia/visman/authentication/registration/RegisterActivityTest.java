/*
 * Opens RegisterActivity with READ_PHONE_STATE granted and a fixed device id, then checks what it
 * does in each starting state. Submitting the form is refused by the licence server in both the
 * normal and demo modes. Invalid input is stopped before any device id is stored. A registered
 * device is routed to LoginActivity and a logged-in demo user to HomeActivity. A refused account
 * check clears the login and registration and ends the process.
 */
package ir.fenmetia.visman.authentication.registration;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.authentication.login.LoginActivity;
import ir.fenmetia.visman.home.HomeActivity;
import ir.fenmetia.visman.model.User;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends BackendTest {

    private RegisterActivity activity;

    @Before
    public void openLauncherWithADeviceId() {
        // The permission is granted before the activity starts, so the device id set below can be
        // read; the refusal tests then find that same id stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("358240051111110");
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void submit(String mobile, String code) {
        ((EditText) activity.findViewById(R.id.number_text)).setText(mobile);
        ((EditText) activity.findViewById(R.id.register_code_text)).setText(code);
        activity.findViewById(R.id.accept_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLauncherShowsTheRegistrationForm() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.number_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_code_text).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLicenceServerRefusesTheRegistration() {
        submit("09121111111", "12345");
        // Waits for a fragment of the refusal text in the screen text instead of a resource
        // string.
        await(() -> screenText(activity).contains("مجوز"));
        assertFalse(User.isRegistered());
        assertEquals("358240051111110", User.getAndroidID());
    }

    @Test
    public void theLicenceServerRefusesTheDemoRegistration() {
        // Checking the demo box hides the code field, so the demo submit sends an empty code and
        // still reaches the licence server.
        activity.findViewById(R.id.is_demo_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.register_code_text).getVisibility());
        submit("09121111111", "");
        await(() -> screenText(activity).contains("مجوز"));
        assertTrue(User.isDemo());
        assertFalse(User.isRegistered());
    }

    @Test
    public void theLauncherClosesWhileDeveloperOptionsAreOn() {
        // The setting is written before a fresh activity is built, because the check happens
        // during setup; the activity from @Before started with the setting off.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        RegisterActivity guarded = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(guarded.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Developer Option"));
    }

    @Test
    public void theLauncherRoutesARegisteredDeviceToLoginAndADemoUserToHome() {
        storeRegistration();
        RegisterActivity launcher = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // For a registered device the looper is idled before the started activity is read. The
        // demo route below is read straight after setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // A demo user is not checked against the licence server (AndroidValid).
        storeLogin(2, false);
        User.setIsDemo(true);
        launcher = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aRefusedAccountCheckWipesTheRegistrationAndEndsTheApp() {
        storeLogin(2, false);
        final boolean[] exited = {false};
        // The check ends the process (System.exit): a security manager turns that into a throw.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so the test runtime's other checks still pass; only
        // exit is turned into a throw, which is recorded in exited.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) { }
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Robolectric.buildActivity(RegisterActivity.class).setup();
            await(() -> exited[0]);
        } finally {
            // Restored in finally so that a timeout does not leave later tests running under this
            // manager.
            System.setSecurityManager(before);
        }
        assertFalse(User.isLogin());
        assertFalse(User.isRegistered());
        assertTrue(User.getServerMessage().contains("مجوز"));
    }

    @Test
    public void theFormStopsAShortNumberAWrongPrefixAndAMissingCode() {
        submit("0912111111", "12345");
        await(() -> screenText(activity).contains(activity.getString(R.string.registration_mobileNumber_digitCount)));
        submit("91211111111", "12345");
        await(() -> screenText(activity).contains(activity.getString(R.string.registration_mobileNumber_format)));
        submit("09121111111", "");
        await(() -> screenText(activity).contains(activity.getString(R.string.app_fill_emptyFields)));
        // None of the three invalid submissions got as far as storing a device id, so it is still
        // null.
        assertEquals(null, User.getAndroidID());
    }
}
