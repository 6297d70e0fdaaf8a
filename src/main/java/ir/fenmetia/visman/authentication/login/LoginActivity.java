/*
 * Login screen: reads username and password, drives a CircularProgressButton through idle,
 * spinning, success and error states, and hands the credentials to LoginPresenterImpl. The
 * presenter reports back through the LoginView methods, which may run off the main thread, so
 * every button change is posted with runOnUiThread. On success the screen waits the given delay,
 * starts background tasks, opens HomeActivity and closes itself.
 */
package ir.fenmetia.visman.authentication.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.CircularProgressButton;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.home.HomeActivity;
import ir.fenmetia.visman.services.location.TaskManager;
import ir.fenmetia.visman.skeleton.view.ViewActivity;
import ir.fenmetia.visman.utils.UIUtils;

public class LoginActivity extends ViewActivity<LoginPresenterImpl> implements LoginView {

    EditText username;
    EditText password;
    CircularProgressButton loginBtn;
    TextView tviVersion;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tviVersion.setText(UIUtils.getAppVersion());
        // Indeterminate mode makes the in-progress state show a spinning ring instead of a fixed
        // fill.
        loginBtn.setIndeterminateProgressMode(true);
        loginBtn.setTypeface(ResourcesCompat.getFont(this, R.font.yekanboom));
    }

    public void onLoginClick() {
        final String userName = username.getText().toString();
        final String pass = password.getText().toString();

        // The button's progress value doubles as the login state: after success taps are ignored,
        // while waiting a snackbar is shown, after an error the first tap only resets the button
        // to idle, and from idle the fields are checked. Example: a wrong password leaves the
        // error state, so the user taps once to reset and again to resend.
        if (loginBtn.getProgress() == CircularProgressButton.SUCCESS_STATE_PROGRESS)
            return;
        else if (loginBtn.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS)
            showSnack(R.string.app_pleaseWait_inProgress);
        else if (loginBtn.getProgress() == CircularProgressButton.ERROR_STATE_PROGRESS)
            showProgressButton();
        else if (!userName.isEmpty() && !pass.isEmpty()) {
            // The spinner is set before the request, so a tap during the call hits the in-progress
            // branch instead of sending a second login.
            showProgress();
            getPresenter().login(userName, pass);
        } else {
            // With either field empty no request is sent; the button turns to error state, so the
            // next tap resets it.
            onLoginFailed(R.string.app_fill_emptyFields);
        }
    }


    @Override public void showProgress() {
        // runOnUiThread runs at once on the main thread and otherwise posts there, so these
        // methods can be called from network callbacks.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                loginBtn.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
            }
        });
    }

    @Override public void showProgressSuccess() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                loginBtn.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
            }
        });
    }

    @Override public void showProgressButton() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                loginBtn.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
            }
        });

    }

    @Override public void showMainScreen(final int delay) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // The Handler is created inside the main-thread Runnable, so it is tied to the
                // main looper and the delayed navigation runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        TaskManager.startTasks(getApplicationContext());
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // finish removes login from the back stack, so back from home does not
                        // return here.
                        finish();
                    }
                }, delay);
            }
        });
    }

    @Override public void showProgressError() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                loginBtn.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
            }
        });
    }

    @Override public void onSuccessfulLogin() {
        showProgressSuccess();
    }

    @Override public void onLoginFailed(int messageId) {
        showProgressError();
        showSnack(messageId);
    }

    @Override public LoginPresenterImpl constructPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override public void showServerError(APICall call, Exception error) {
        // Each error hook keeps the base handling and then puts the button in error state, so the
        // user can reset it and retry.
        super.showServerError(call, error);
        showProgressError();
    }

    @Override public void showAPIError(APICall call, String error) {
        super.showAPIError(call, error);
        showProgressError();
    }

    @Override public void showConnectionError(APICall call) {
        super.showConnectionError(call);
        showProgressError();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_login;
    }
}
