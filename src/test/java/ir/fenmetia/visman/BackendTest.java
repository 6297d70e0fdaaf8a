package ir.fenmetia.visman;

import android.os.Looper;

import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.model.User;

import java.util.function.BooleanSupplier;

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
