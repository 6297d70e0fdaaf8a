/*
 * ButterKnife view binding for TrafficPointsActivity. The constructor looks up the item list and
 * the accept and cancel buttons, stores them in the activity's fields and wires the buttons'
 * clicks to onAcceptClick and onCancelClick; unbind reverses all of it. The button views are also
 * kept here so unbind can remove their listeners.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class TrafficPointsActivity_ViewBinding implements Unbinder {
  private TrafficPointsActivity target;

  private View btnAcceptLocation;

  private View btnCancelLocation;

  public TrafficPointsActivity_ViewBinding(TrafficPointsActivity target) {
    // Without an explicit source, the activity's decor view is searched, since it holds the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public TrafficPointsActivity_ViewBinding(final TrafficPointsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has the wrong type, so layout
    // errors surface at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_items, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_location, "field 'accept' and method 'onAcceptClick'");
    target.accept = Utils.castView(view, R.id.btn_accept_location, "field 'accept'", RelativeLayout.class);
    btnAcceptLocation = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_location, "field 'cancel' and method 'onCancelClick'");
    target.cancel = Utils.castView(view, R.id.btn_cancel_location, "field 'cancel'", RelativeLayout.class);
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
    TrafficPointsActivity target = this.target;
    // A second unbind is an error, because nulling target on the first call marks this binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.accept = null;
    target.cancel = null;

    btnAcceptLocation.setOnClickListener(null);
    btnAcceptLocation = null;

    btnCancelLocation.setOnClickListener(null);
    btnCancelLocation = null;
  }
}
