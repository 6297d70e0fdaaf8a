/*
 * Binds LoginActivity's two text fields, version label and login button from the layout, and
 * routes button clicks to onLoginClick through a debounced listener. Only the button's view is
 * kept, because it is the only one with a listener that unbind must remove. unbind clears the
 * activity's fields and throws if called twice.
 */
package ir.fenmetia.visman.authentication.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;

import ir.fenmetia.visman.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtnView;

  @UiThread public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.user_name_txt, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password_txt, "field 'password'", EditText.class);
    View view;
    // The button is read once as a plain View for the listener and then cast for the loginBtn
    // field; castView throws if it is not a CircularProgressButton.
    view = Utils.findRequiredView(source, R.id.circularButton1, "field 'loginBtn' and method 'onLoginClick'");
    target.loginBtn = Utils.castView(view, R.id.circularButton1, "field 'loginBtn'", CircularProgressButton.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.tviVersion = Utils.findRequiredViewAsType(source, R.id.tviVersion, "field 'tviVersion'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.loginBtn = null;
    target.tviVersion = null;

    // Detaching the listener releases its reference to the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
