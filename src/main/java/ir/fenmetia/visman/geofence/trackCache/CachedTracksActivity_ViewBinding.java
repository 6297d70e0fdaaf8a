/*
 * Binds the cached-tracks screen. The constructor looks up three panels, three texts and the map
 * by id into the activity's fields, then hooks the left arrow, right arrow and cancel button to
 * onLeftClick, onRightClick and onCancelClick. Each button is kept so unbind can detach its
 * listener. unbind clears everything and throws if it runs a second time.
 */
package ir.fenmetia.visman.geofence.trackCache;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.VismanMap;

public class CachedTracksActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings are already gone.
   */
  private CachedTracksActivity target;

  private View view2131296468;

  private View view2131296615;

  private View view2131296327;

  public CachedTracksActivity_ViewBinding(CachedTracksActivity target) {
    // Searches from the window's decor view, so the activity's content has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CachedTracksActivity_ViewBinding(final CachedTracksActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes these lookups throw with the quoted field or
    // method name in the message.
    target.detailsLL = Utils.findRequiredViewAsType(source, R.id.track_details_ll, "field 'detailsLL'", LinearLayout.class);
    target.durationLL = Utils.findRequiredViewAsType(source, R.id.track_duration_ll, "field 'durationLL'", LinearLayout.class);
    target.arrowsLL = Utils.findRequiredViewAsType(source, R.id.track_arrows_ll, "field 'arrowsLL'", LinearLayout.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'timeTV'", TextView.class);
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.track_duration_tv, "field 'durationTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.track_status_tv, "field 'statusTV'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", VismanMap.class);
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onLeftClick'");
    view2131296468 = view;
    // Debounced, so a rapid double tap on an arrow steps only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "method 'onRightClick'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    CachedTracksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsLL = null;
    target.durationLL = null;
    target.arrowsLL = null;
    target.timeTV = null;
    target.durationTV = null;
    target.statusTV = null;
    target.map = null;

    // Removing the listeners releases the anonymous classes, which hold the activity.
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
