/*
 * Base activity that implements APIView with toasts and snackbars. API failures hide loading and
 * show an indefinite snack whose retry shows loading again and re-runs the same call. Every snack
 * helper ends in the five-argument showSnack, which builds the snack on the UI thread through
 * UIUtils.showSnack and stops working after onDestroy. One loading snack is kept in a field and
 * reused by showLoading and hideLoading.
 */
package ir.fenmetia.visman.skeleton.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.utils.UIUtils;

public abstract class AbstractActivity extends AppCompatActivity implements APIView {

    /**
     * Set once in onDestroy and never cleared.
     */
    private boolean isOnDestroyCalled;
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the soft keyboard hidden whenever the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        UIUtils.keepActivityLTR(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showAPIError(final APICall call, String code) {
        // Loading is dismissed first; the code string itself becomes the snack text.
        hideLoading();
        // Retry shows loading again and re-executes the same call object.
        Runnable retryTask = new Runnable() {
            @Override
            public void run() {
                showLoading();
                call.execute();
            }
        };
        // Indefinite, so the error stays until retry is tapped or another snack replaces it.
        showSnack(code, getString(R.string.api_retry), retryTask, false, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void showServerError(final APICall call, Exception e) {
        hideLoading();
        Runnable retryTask = new Runnable() {
            @Override
            public void run() {
                showLoading();
                call.execute();
            }
        };
        showSnack(getString(R.string.api_ioError), getString(R.string.api_retry), retryTask, false, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void showConnectionError(final APICall call) {
        hideLoading();
        Runnable retryTask = new Runnable() {
            @Override
            public void run() {
                showLoading();
                call.execute();
            }
        };
        showSnack(getString(R.string.api_connectionError), getString(R.string.api_retry), retryTask, false, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void showMessage(String htmlMessage) {
        showToast(htmlMessage);
    }

    @Override
    public void showMessage(int stringRes) {
        showMessage(getString(stringRes));
    }

    @Override
    public void showMessage(int stringFormatRes, Object... args) {
        // Integer arguments are read as string resource ids, String arguments pass through, and
        // any other type leaves its slot null. Example: format "%1$s: %2$s" with (R.string.x, "5")
        // gives the text of x, a colon and 5.
        String[] strArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Integer) {
                strArgs[i] = getString((Integer) args[i]);
            } else if (args[i] instanceof String) {
                strArgs[i] = (String) args[i];
            }
        }
        showMessage(String.format(getString(stringFormatRes), strArgs));
    }

    @Override
    public void finishSelf() {
        // Posted to the UI thread so background callbacks can close the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AbstractActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public Snackbar showSnack(int stringRes) {
        // 3000 is a custom duration in milliseconds.
        return showSnack(getString(stringRes), 3000);
    }

    @Override
    public void showSnack(int stringFormatRes, Object... args) {
        String[] strArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Integer) {
                strArgs[i] = getString((Integer) args[i]);
            } else if (args[i] instanceof String) {
                strArgs[i] = (String) args[i];
            }
        }
        showSnack(String.format(getString(stringFormatRes), strArgs));
    }

    public Snackbar showSnack(String message) {
        return showSnack(message, 3000);
    }

    public Snackbar showSnack(String message, int duration) {
        return showSnack(message, null, null, false, duration);
    }

    public Snackbar showLoadingSnack(String message, int duration) {
        return showSnack(message, null, null, true, duration);
    }

    /**
     * shows a notification message(snack) to user
     */
    public Snackbar showSnack(final String message, final String actionTitle, final Runnable actionTask, final boolean hasProgress, final int duration) {
        // After onDestroy no snack is built and null is returned.
        if (!isViewAttached())
            return null;
        // runOnUiThread runs the task at once when already on the UI thread, so the array holds a
        // snack only then; from other threads the task is posted and null is returned.
        final Snackbar[] snackbar = {null};
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                snackbar[0] = UIUtils.showSnack(AbstractActivity.this, message, actionTitle, actionTask, hasProgress, duration);
            }
        });
        return snackbar[0];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so isViewAttached still reports true during the superclass
        // teardown.
        isOnDestroyCalled = true;
    }

    public boolean isViewAttached() {
        return !isOnDestroyCalled;
    }

    public void showLoading() {
        // Built on first use; later calls re-show the stored snack only when it is hidden instead
        // of creating another one.
        if (snackbar == null) {
            snackbar = showLoadingSnack(getString(R.string.app_pleaseWait), Snackbar.LENGTH_INDEFINITE);
        } else if (!snackbar.isShown()) {
            snackbar.show();
        }
    }

    public void hideLoading() {
        if (snackbar != null)
            snackbar.dismiss();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
