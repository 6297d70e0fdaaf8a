package ir.fenmetia.visman.geofence.trafficSelect;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.VismanMap;

/**
 * Binds TrafficSelectActivity to its layout. The constructor looks up each required view by id,
 * casts it, assigns it to the activity's field, and attaches debouncing click listeners that call
 * onAcceptClick, onLocationClick and onPreLocationsClick. The clickable views are kept in fields
 * so that unbind can detach their listeners and then null everything. unbind may run only once,
 * and a second call throws IllegalStateException.
 */
public class TrafficSelectActivity_ViewBinding implements Unbinder {
    private TrafficSelectActivity target;

    private View acceptView;
    private View locationView;
    private View preLocationsView;

    public TrafficSelectActivity_ViewBinding(TrafficSelectActivity target) {
        // Views are searched under the window's decor view, so the activity's content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TrafficSelectActivity_ViewBinding(final TrafficSelectActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message when the view is missing or has
        // a different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_accept, "field 'acceptBT' and method 'onAcceptClick'");
        target.acceptBT = Utils.castView(view, R.id.btn_accept, "field 'acceptBT'", Button.class);
        acceptView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAcceptClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'myLocationBT' and method 'onLocationClick'");
        target.myLocationBT = Utils.castView(view, R.id.btn_location, "field 'myLocationBT'", ImageButton.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick();
            }
        });
        target.targetIV = Utils.findRequiredViewAsType(source, R.id.target_iv, "field 'targetIV'", ImageView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", VismanMap.class);
        // This button has a click method but no field, so only the view is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.preLocations_list_bt, "method 'onPreLocationsClick'");
        preLocationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreLocationsClick();
            }
        });
    }

    @Override
    public void unbind() {
        TrafficSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call fails at the guard above.
        this.target = null;

        target.toolbar = null;
        target.acceptBT = null;
        target.myLocationBT = null;
        target.targetIV = null;
        target.map = null;

        // The listeners capture target, so detaching them stops the views from keeping the
        // activity reachable.
        acceptView.setOnClickListener(null);
        acceptView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        preLocationsView.setOnClickListener(null);
        preLocationsView = null;
    }
}
