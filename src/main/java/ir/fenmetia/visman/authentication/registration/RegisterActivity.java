/*
 * Registration screen. On start it can close itself, re-check a stored non-demo account, or send a
 * logged-in or registered user on to home or login. Otherwise it checks a mobile number, and a
 * register code unless the demo box is ticked, then passes them with the device ID to
 * RegisterPresenterImpl. The accept button's progress value also holds the request state (-1
 * error, 0 idle, 50 sending, 100 done), and presenter callbacks move it between those values.
 */
package ir.fenmetia.visman.authentication.registration;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd.CircularProgressButton;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.authentication.login.LoginActivity;
import ir.fenmetia.visman.home.HomeActivity;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.skeleton.view.ViewActivity;
import ir.fenmetia.visman.utils.DeviceUtils;
import ir.fenmetia.visman.utils.UIUtils;

public class RegisterActivity extends ViewActivity<RegisterPresenterImpl> implements RegisterView {

    @BindView(R.id.accept_button)
    CircularProgressButton acceptBT;
    @BindView(R.id.number_text)
    EditText phoneNumberET;
    @BindView(R.id.register_code_text)
    EditText registerCodeET;
    @BindView(R.id.is_demo_checkbox)
    CheckedTextView isDemoCB;
    @BindView(R.id.txt_separator)
    View separator;
    @BindView(R.id.tviVersion)
    TextView tviVersion;
    @BindView(R.id.imgVerCode)
    ImageView imgVerCode;
    @BindView(R.id.root_layout)
    LinearLayout root_layout;

    /**
     * Follows the demo box after each tap. When true, register() accepts an empty register code
     * and sends a demo registration instead.
     */
    private boolean registerAsDemo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UIUtils.setAppLanguage(this, "en_US");
        tviVersion.setText(UIUtils.getAppVersion());

        // Outside debug mode, a device with developer options on gets a long toast and the
        // activity finishes. The return keeps the account check, navigation and form setup from
        // running on a finishing activity.
        if (!App.debugMode) {

            if (DeviceUtils.isDeveloperOptionOn(getContext())) {
                Toast.makeText(getApplicationContext(),
                        "لطفا برای اجرا شدن اپلیکیشن حالت برنامه نویس (Developer Option) را در تنظیمات تلفن همراه خود غیر فعال کنید.",
                        Toast.LENGTH_LONG
                ).show();
                finish();
                return;
            }
        } else {
            Toast.makeText(this, "Debugging Mode!", Toast.LENGTH_SHORT).show();
        }
        // The check runs asynchronously. A rejection reaches onCheckAndroidAccountComplete, which
        // stores the server message and ends the process, so the snack below shows that message on
        // the next launch.
        if (User.isLogin() && !User.isDemo())
            getPresenter().checkAccount();

        // True when the user is logged in or registered. The next screen has then already been
        // started, so the form is not set up.
        if (getPresenter().goToNextScreen()) return;


        // A rejected account check sets this, and a successful registration clears it to "", so an
        // empty value shows nothing.
        String errorMessage = User.getServerMessage();
        if (errorMessage != null && !errorMessage.isEmpty())
            showSnack("خطا : " + errorMessage + "\nلطفا مجددا موبایل خود را ثبت کنید", 10000);

        acceptBT.setIndeterminateProgressMode(true);

        Typeface mTypeFace = ResourcesCompat.getFont(this, R.font.yekanboom);
        acceptBT.setTypeface(mTypeFace);

        // No registration can be sent without a device ID, so the permissions are requested here
        // with request code 1. register() repeats the same check before sending.
        String androidID = DeviceUtils.getDeviceID(getContext());

        if (androidID == null || androidID.isEmpty()) {
            showSnack(getString(R.string.app_fill_devid), 6000);
            ActivityCompat.requestPermissions(
                    this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.REQUEST_INSTALL_PACKAGES
                    }, 1
            );
        }
    }

    @OnClick(R.id.accept_button)
    public void onAcceptBtnClick(CircularProgressButton btn) {
        register();
    }

    /**
     * Checks the form, then branches on the button's progress so that a tap either resets the
     * button, is ignored, or sends one request. Example: "09123456789" passes all checks;
     * "9123456789" fails the 11-character check; "19123456789" fails the "09" check. Each failure
     * sets progress -1 and shows a snack.
     */
    private void register() {

        String mobileNumber = phoneNumberET.getText().toString();
        String serialNumber = registerCodeET.getText().toString();

        if (mobileNumber.isEmpty() || ((serialNumber.isEmpty()) && !registerAsDemo)) {
            showProgressError();
            showSnack(getString(R.string.app_fill_emptyFields));
            return;
        }
        if (mobileNumber.length() != 11) {
            showProgressError();
            showSnack(getString(R.string.registration_mobileNumber_digitCount));
            return;
        }
        String mobileNumberFirstTwoDigits = mobileNumber.substring(0, 2);
        if (!mobileNumberFirstTwoDigits.equals("09")) {
            showProgressError();
            showSnack(getString(R.string.registration_mobileNumber_format));
            return;
        }

        // After an error (-1), a tap only returns the button to idle (0), so resending takes a
        // second tap. At 50 or 100 taps are ignored, which stops duplicate requests; only 0
        // reaches the send branch.
        if (acceptBT.getProgress() == -1)
            showProgressButton();

        else if (acceptBT.getProgress() == 50 || acceptBT.getProgress() == 100)
//            Do Nothing...
        ;
        else {
            // The number is stored before the device ID check, so it stays saved even when that
            // check returns early.
            User.setPhoneNumber(mobileNumber);

            String androidID = DeviceUtils.getDeviceID(getContext());
            if (androidID == null || androidID.isEmpty()) {
                showSnack(getString(R.string.app_fill_devid), 6000);
                ActivityCompat.requestPermissions(
                        this, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.INTERNET,
                                Manifest.permission.REQUEST_INSTALL_PACKAGES
                        }, 1
                );
                return;
            }
            User.setAndroidID(androidID);
            acceptBT.setProgress(50);

            // The demo flag is stored before the reply arrives, so it reflects the latest attempt
            // even if that attempt fails.
            User.setIsDemo(registerAsDemo);

            if (registerAsDemo)
                getPresenter().registerDemoUser(mobileNumber, androidID);

            else
                getPresenter().registerUser(mobileNumber, serialNumber, androidID);
        }
    }

    /**
     * Flips the checked state by hand. Checking hides the register code, its image and the
     * separator; unchecking shows them again. registerAsDemo then reads the new state, because the
     * parameter and isDemoCB are the same bound view. Example: unchecked, tap, now checked, fields
     * hidden, registerAsDemo true.
     */
    @OnClick(R.id.is_demo_checkbox)
    public void changeDemoState(CheckedTextView checkedTextView) {

        if (checkedTextView.isChecked()) {
            isDemoCB.setChecked(false);
            separator.setVisibility(View.VISIBLE);
            registerCodeET.setVisibility(View.VISIBLE);
            imgVerCode.setVisibility(View.VISIBLE);
        } else {
            isDemoCB.setChecked(true);
            separator.setVisibility(View.GONE);
            registerCodeET.setVisibility(View.GONE);
            imgVerCode.setVisibility(View.GONE);
        }
        registerAsDemo = checkedTextView.isChecked();
    }

    @Override
    public RegisterPresenterImpl constructPresenter() {
        return new RegisterPresenterImpl(this);
    }

    @Override
    public void showUserRegisteredSuccessfully(String serverMessage) {
        showSnack(serverMessage);
    }

    @Override
    public void showFailedToRegisterUser(String serverError) {
        showSnack(serverError);
    }

    /**
     * The Handler is created inside the UI-thread runnable, so LoginActivity starts on the main
     * thread whatever thread calls this. The delay is in milliseconds: 1000 after a registration,
     * 0 from goToNextScreen.
     */
    @Override
    public void showLoginScreen(final long delay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                        finish();
                    }
                }, delay);
            }
        });
    }

    @Override
    public void showHomeScreen() {
        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void finishSelf() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    /**
     * These four setters post to the UI thread so presenter callbacks can call them from any
     * thread. They set 50, 100, 0 and -1, the values register() branches on.
     */
    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptBT.setProgress(50);
            }
        });

    }

    @Override
    public void showProgressSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptBT.setProgress(100);
            }
        });

    }

    @Override
    public void showProgressButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptBT.setProgress(0);
            }
        });

    }

    @Override
    public void showProgressError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptBT.setProgress(-1);
            }
        });

    }

    /**
     * Each of the three error hooks keeps the base handling, then sets the button to -1, so the
     * next tap resets it rather than sending.
     */
    @Override
    public void showServerError(APICall call, Exception e) {
        super.showServerError(call, e);
        showProgressError();
    }

    @Override
    public void showAPIError(APICall call, String error) {
        super.showAPIError(call, error);
        showProgressError();
    }

    @Override
    public void showConnectionError(APICall call) {
        super.showConnectionError(call);
        showProgressError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registration;
    }
}
