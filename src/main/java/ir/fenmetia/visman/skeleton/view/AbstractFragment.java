/*
 * Fragment counterpart of the activity base: implements APIView through the host activity, showing
 * toasts and snackbars on its UI thread. API failures hide loading and offer a retry that shows
 * loading and re-executes the same call. All snack helpers end in the five-argument showSnack, and
 * the format-based methods resolve Integer arguments as string resources. Unlike the activity,
 * each showLoading replaces the loading snack with a new one.
 */
package ir.fenmetia.visman.skeleton.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.utils.UIUtils;

public abstract class AbstractFragment extends Fragment implements APIView {

    boolean seen = false;

    /**
     * Latest loading snack; replaced on every showLoading and only dismissed by hideLoading.
     */
    private Snackbar snackbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default returns null, so subclasses must build the view themselves.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showAPIError(final APICall call, String code) {
        // Dismiss loading before the error snack; the code string is shown as the snack text.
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
        // Integer arguments become the text of that string resource and String arguments pass
        // through; any other type leaves a null slot. Example: "%1$s (%2$s)" with (R.string.x,
        // "3") gives the text of x followed by (3).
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
        // Finishes the hosting activity, posted to its UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        });
    }

    public void showToast(final String message) {
        // Dropped once the fragment is detached from its activity.
        final Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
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

    /**
     * shows a notification message(snack) to user
     */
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
        // Dropped, returning null, once the fragment is detached. The snack is returned only when
        // called on the UI thread; otherwise the task is posted and null is returned.
        final Snackbar[] snackbar = {null};
        final Activity activity = getActivity();
        if (activity == null)
            return null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                snackbar[0] = UIUtils.showSnack(activity, message, actionTitle, actionTask, hasProgress, duration);
            }
        });
        return snackbar[0];
    }

    void hideLoading() {
        // Dismisses but keeps the reference; the next showLoading dismisses it again before
        // replacing it.
        if (this.snackbar != null)
            this.snackbar.dismiss();
    }

    void showLoading() {
        // The old snack is dismissed first so a repeated call replaces rather than adds to it; the
        // new one uses the in-progress text and stays until hidden.
        if (this.snackbar != null)
            this.snackbar.dismiss();
        this.snackbar = showLoadingSnack(getString(R.string.app_pleaseWait_inProgress), Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }
}
