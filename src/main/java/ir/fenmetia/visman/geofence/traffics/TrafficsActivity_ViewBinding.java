/*
 * ButterKnife view binding for TrafficsActivity. It fills the activity's listView and accept
 * fields from the source view and routes the accept and cancel buttons' clicks to onAcceptClick
 * and onCancelClick. unbind clears the fields and listeners and may run only once.
 */
package ir.fenmetia.visman.geofence.traffics;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class TrafficsActivity_ViewBinding implements Unbinder {
  private TrafficsActivity target;

  private View btnAcceptLocation;

  private View btnCancelLocation;

  public TrafficsActivity_ViewBinding(TrafficsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrafficsActivity_ViewBinding(final TrafficsActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_items, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_location, "field 'accept' and method 'onAcceptClick'");
    target.accept = Utils.castView(view, R.id.btn_accept_location, "field 'accept'", RelativeLayout.class);
    btnAcceptLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    // The cancel button has no field in the activity, only a click method, so unbind has no
    // activity field to clear for it. Its view is kept here only so the listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_cancel_location, "method 'onCancelClick'");
    btnCancelLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrafficsActivity target = this.target;
    // Throws when the bindings were already cleared, because target is set to null on the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.accept = null;

    btnAcceptLocation.setOnClickListener(null);
    btnAcceptLocation = null;

    btnCancelLocation.setOnClickListener(null);
    btnCancelLocation = null;
  }
}
