/*
 * Boots the app once the way a launcher would. It probes the host and port of server_url and
 * starts an in-process BackendServer there only if nothing answers. It then resolves the
 * manifest's launcher activity, builds and sets it up, and lets the main looper run for about a
 * second. Finally it prints the activity's name and each visible text view's text, or its hint in
 * brackets when the text is empty.
 */
package ir.fenmetia.visman;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.URL;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app under Robolectric: starts the manifest's launcher activity against the backend
 * stand-in running at server_url (started here when none answers there), and prints the texts
 * its screen shows. Run by the README's launch command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        URL server = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        try {
            // The socket is only a probe. A refused connection lands in the catch, which starts
            // the server on the same port.
            new Socket(server.getHost(), server.getPort()).close();
        } catch (java.io.IOException e) {
            new BackendServer().start(server.getPort());
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, so the launch throws if the manifest declares no launcher
        // activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Fifty rounds of idle with 20 ms sleeps give worker threads about one second to answer
        // and post their results to the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips an invisible view together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0)
                System.out.println("  " + text.getText());
            else if (text.getHint() != null)
                System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
