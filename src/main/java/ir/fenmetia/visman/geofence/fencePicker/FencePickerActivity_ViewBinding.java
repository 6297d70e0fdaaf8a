/*
 * Binds the fence picker activity's views and click handlers from a layout, and later releases
 * them. The constructor looks up each required view by id and stores it in an activity field. It
 * also attaches debounced click listeners that call the activity's handler methods. unbind clears
 * those fields and listeners and can succeed only once.
 */
package ir.fenmetia.visman.geofence.fencePicker;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.VismanMap;

public class FencePickerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected and
   * rejected.
   */
  private FencePickerActivity target;

  /**
   * Clicked views are also kept here, so their listeners can still be removed after the activity's
   * fields are nulled.
   */
  private View acceptBTView;
  private View myLocationBTView;
  private View preLocationsBTView;

  public FencePickerActivity_ViewBinding(FencePickerActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public FencePickerActivity_ViewBinding(final FencePickerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source tree, and the quoted text names the
    // field in that error. The typed variants also fail if the view has another class.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'acceptBT' and method 'onAcceptClick'");
    target.acceptBT = Utils.castView(view, R.id.btn_accept, "field 'acceptBT'", Button.class);
    acceptBTView = view;
    // The debouncing listener ignores clicks until the main thread runs the task it posts after a
    // click, so a quick double tap reaches onAcceptClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'myLocationBT' and method 'onLocationClick'");
    target.myLocationBT = Utils.castView(view, R.id.btn_location, "field 'myLocationBT'", ImageButton.class);
    myLocationBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preLocations_list_bt, "field 'preLocationsBT' and method 'onPreLocationsClick'");
    target.preLocationsBT = Utils.castView(view, R.id.preLocations_list_bt, "field 'preLocationsBT'", ImageButton.class);
    preLocationsBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreLocationsClick();
      }
    });
    target.targetIV = Utils.findRequiredViewAsType(source, R.id.target_iv, "field 'targetIV'", ImageView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'nameET'", EditText.class);
    target.radiusET = Utils.findRequiredViewAsType(source, R.id.txt_radius, "field 'radiusET'", EditText.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", VismanMap.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FencePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.toolbar = null;
    target.acceptBT = null;
    target.myLocationBT = null;
    target.preLocationsBT = null;
    target.targetIV = null;
    target.nameET = null;
    target.radiusET = null;
    target.map = null;
    target.rootView = null;

    // Listeners are detached through the saved views because the activity's fields that pointed at
    // them were nulled just above.
    acceptBTView.setOnClickListener(null);
    acceptBTView = null;
    myLocationBTView.setOnClickListener(null);
    myLocationBTView = null;
    preLocationsBTView.setOnClickListener(null);
    preLocationsBTView = null;
  }
}
