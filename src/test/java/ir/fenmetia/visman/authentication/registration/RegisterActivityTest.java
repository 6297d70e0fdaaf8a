package ir.fenmetia.visman.authentication.registration;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends BackendTest {

    private RegisterActivity activity;

    @Before
    public void openLauncherWithADeviceId() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("358240051111110");
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void submit(String mobile, String code) {
        ((EditText) activity.findViewById(R.id.number_text)).setText(mobile);
        ((EditText) activity.findViewById(R.id.register_code_text)).setText(code);
        activity.findViewById(R.id.accept_button).performClick();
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
        await(() -> screenText(activity).contains("مجوز"));
        assertFalse(User.isRegistered());
        assertEquals("358240051111110", User.getAndroidID());
    }

    @Test
    public void aTenDigitMobileNumberIsStoppedByTheForm() {
        submit("0912111111", "12345");
        await(() -> screenText(activity).contains(activity.getString(R.string.registration_mobileNumber_digitCount)));
        assertEquals(null, User.getAndroidID());
    }
}
