/*
 * Connects RegisterActivity's fields and click handlers to the views of its layout. The
 * constructor looks up each required id under the given root, casts it to the field's type and
 * stores it on the activity; unbind() undoes all of it. The two clickable views are kept so their
 * listeners can be removed later, and a second unbind() call throws.
 */
package ir.fenmetia.visman.authentication.registration;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;

import ir.fenmetia.visman.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View acceptButtonView;

  private View isDemoCheckboxView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method and is used in the error raised when the id is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.accept_button, "field 'acceptBT' and method 'onAcceptBtnClick'");
    target.acceptBT = Utils.castView(view, R.id.accept_button, "field 'acceptBT'", CircularProgressButton.class);
    acceptButtonView = view;
    // A click arrives through the debouncing listener, and the clicked view is cast to
    // CircularProgressButton before onAcceptBtnClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptBtnClick(Utils.castParam(p0, "doClick", 0, "onAcceptBtnClick", 0, CircularProgressButton.class));
      }
    });
    target.phoneNumberET = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'phoneNumberET'", EditText.class);
    target.registerCodeET = Utils.findRequiredViewAsType(source, R.id.register_code_text, "field 'registerCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.is_demo_checkbox, "field 'isDemoCB' and method 'changeDemoState'");
    target.isDemoCB = Utils.castView(view, R.id.is_demo_checkbox, "field 'isDemoCB'", CheckedTextView.class);
    isDemoCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDemoState(Utils.castParam(p0, "doClick", 0, "changeDemoState", 0, CheckedTextView.class));
      }
    });
    target.separator = Utils.findRequiredView(source, R.id.txt_separator, "field 'separator'");
    target.tviVersion = Utils.findRequiredViewAsType(source, R.id.tviVersion, "field 'tviVersion'", TextView.class);
    target.imgVerCode = Utils.findRequiredViewAsType(source, R.id.imgVerCode, "field 'imgVerCode'", ImageView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeat call fails the check above.
    this.target = null;

    target.acceptBT = null;
    target.phoneNumberET = null;
    target.registerCodeET = null;
    target.isDemoCB = null;
    target.separator = null;
    target.tviVersion = null;
    target.imgVerCode = null;
    target.root_layout = null;

    // Listeners are detached so the kept views no longer call into the activity.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    isDemoCheckboxView.setOnClickListener(null);
    isDemoCheckboxView = null;
  }
}
