/*
 * Binds InsertTrafficActivity's view fields with Butterknife: the constructor finds each required
 * view by id, casts it into the activity's field and attaches a listener that calls the activity's
 * handler. unbind reverses this by nulling the activity's fields and then detaching every
 * listener. It is constructed once the activity layout exists and unbound once; a second unbind
 * throws.
 */
package ir.fenmetia.visman.geofence.insertTraffic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class InsertTrafficActivity_ViewBinding implements Unbinder {
  private InsertTrafficActivity target;

  /**
   * Each of these fields keeps a view that received a listener, so unbind can still detach it
   * after the activity's own fields are nulled.
   */
  private View view2131296394;

  private View view2131296308;

  private View view2131296400;

  private View view2131296312;

  private View view2131296406;

  private View view2131296736;

  private View view2131296326;

  private View view2131296325;

  private View view2131296329;

  private View view2131296323;

  private View view2131296327;

  @UiThread
  public InsertTrafficActivity_ViewBinding(InsertTrafficActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsertTrafficActivity_ViewBinding(final InsertTrafficActivity target, View source) {
    // Each required lookup throws, naming the description string, when its id is not in the
    // layout.
    this.target = target;

    View view;
    // mainView gets no listener, so no view is kept for it.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.draft_switch, "field 'draftSW' and method 'onDraftChangeListener'");
    target.draftSW = Utils.castView(view, R.id.draft_switch, "field 'draftSW'", SwitchCompat.class);
    view2131296394 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onDraftChangeListener();
      }
    });
    target.titleET = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.beginDate, "field 'beginDate' and method 'onBeginDateClick'");
    target.beginDate = Utils.castView(view, R.id.beginDate, "field 'beginDate'", TextView.class);
    view2131296308 = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView and passed on, and it is the view the activity
        // stores in SELECTED and compares on the next tap.
        target.onBeginDateClick(Utils.castParam(p0, "doClick", 0, "onBeginDateClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'onEndDateClick'");
    target.endDate = Utils.castView(view, R.id.endDate, "field 'endDate'", TextView.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClick(Utils.castParam(p0, "doClick", 0, "onEndDateClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_time, "field 'beginTimeTV' and method 'onBeginTimeClick'");
    target.beginTimeTV = Utils.castView(view, R.id.begin_time, "field 'beginTimeTV'", TextView.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeginTimeClick(Utils.castParam(p0, "doClick", 0, "onBeginTimeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTimeTV' and method 'onEndTimeClick'");
    target.endTimeTV = Utils.castView(view, R.id.end_time, "field 'endTimeTV'", TextView.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick(Utils.castParam(p0, "doClick", 0, "onEndTimeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'typeTV' and method 'onTrafficTypeClicked'");
    target.typeTV = Utils.castView(view, R.id.type, "field 'typeTV'", TextView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The type, person, location, accept and cancel handlers take no view argument.
        target.onTrafficTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_person, "field 'addPersonBT' and method 'onAddPersonClick'");
    target.addPersonBT = Utils.castView(view, R.id.btn_add_person, "field 'addPersonBT'", ImageButton.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPersonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_location, "field 'addLocationBT' and method 'onAddLocationClick'");
    target.addLocationBT = Utils.castView(view, R.id.btn_add_location, "field 'addLocationBT'", ImageButton.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location_list, "field 'locationListBT' and method 'onAddLocationListClick'");
    target.locationListBT = Utils.castView(view, R.id.btn_location_list, "field 'locationListBT'", ImageButton.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLocationListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'acceptBT' and method 'onAcceptClicked'");
    target.acceptBT = Utils.castView(view, R.id.btn_accept, "field 'acceptBT'", RelativeLayout.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancelBT' and method 'onCloseClicked'");
    target.cancelBT = Utils.castView(view, R.id.btn_cancel, "field 'cancelBT'", RelativeLayout.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The cancel button goes through onCloseClicked, which closes open pickers before
        // finishing.
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertTrafficActivity target = this.target;
    // The null check makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.draftSW = null;
    target.titleET = null;
    target.beginDate = null;
    target.endDate = null;
    target.beginTimeTV = null;
    target.endTimeTV = null;
    target.typeTV = null;
    target.addPersonBT = null;
    target.addLocationBT = null;
    target.locationListBT = null;
    target.acceptBT = null;
    target.cancelBT = null;

    ((CompoundButton) view2131296394).setOnCheckedChangeListener(null);
    view2131296394 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
