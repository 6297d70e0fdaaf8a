package ir.fenmetia.visman;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's code under Robolectric against the backend stand-in, started in-process on the
 * port that server_url names, and put back to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class BackendTest {

    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new BackendServer();
            server.start(8090);
        }
        server.reset();
        App.targets = null;
        App.persons = null;
        App.shiftTypes = null;
        App.leaveTypes = null;
        App.missionTypes = null;
    }

    /**
     * Runs what the test left queued: ButterKnife's click debouncing re-enables all clicks from a
     * queued task, and a dropped one would leave the next test's clicks ignored.
     */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, as replies arrive from the worker threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views on the activity's screen, one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectText(((ViewGroup) view).getChildAt(i), text);
    }

    /** The texts of the snacks the activity shows. */
    protected static List<String> snacks(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectSnacks(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectSnacks(View view, List<String> texts) {
        if (view.getId() == R.id.snackbar_text)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectSnacks(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The state a registration leaves, as the licence stand-in registers no device. */
    protected static void storeRegistration() {
        User.setPhoneNumber("09121111111");
        User.setConnectionString("Data Source=visman-demo;Initial Catalog=Visman");
        User.setIsSerial("false");
        User.setSerialNumber("SERIAL-1");
        User.setAndroidID("358240051111110");
    }

    /** The state a login as the seed's user leaves. */
    protected static void storeLogin(int userId, boolean admin) {
        storeRegistration();
        User.setId(userId);
        User.setIsAdmin(admin);
        User.setIsLogin(true);
    }
}
