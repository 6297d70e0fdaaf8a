/*
 * Wires VismanTabActivity's views by id: the constructor assigns tabLayout, viewPager and fab and
 * makes btn_cancel call onCancelClick, and unbind undoes all of it.
 */
package ir.fenmetia.visman.tab;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class VismanTabActivity_ViewBinding implements Unbinder {
  private VismanTabActivity target;

  private View view2131296327;

  public VismanTabActivity_ViewBinding(VismanTabActivity target) {
    // With no source view given, ids are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VismanTabActivity_ViewBinding(final VismanTabActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.myRequests_tabBar, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myRequests_viewPager, "field 'viewPager'", ViewPager.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'fab'", FloatingActionButton.class);
    view2131296327 = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one.
    view2131296327.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    VismanTabActivity target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.fab = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
