/*
 * Binds HomeActivity's views and click handlers from a view tree, then releases them. The
 * constructor finds each view by id in source, casts it and assigns it to a field of target. For
 * the seventeen clickable views it also keeps the view in its own field and attaches a debouncing
 * listener that calls the matching handler on target. unbind reverses this: it nulls every
 * activity field, removes each stored listener and clears the stored views. A binding can be
 * unbound once; a second unbind throws, because target is then null.
 */
package ir.fenmetia.visman.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.MainMenuItem;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value marks the bindings as already
   * cleared, and unbind checks this before doing anything else.
   */
  private HomeActivity target;

  /**
   * Each view field here is kept only so unbind can remove the click listener set on that exact
   * view. These are separate from the activity's own fields, which unbind nulls on their own.
   */
  private View view2131296395;

  private View view2131296649;

  private View view2131296466;

  private View view2131296550;

  private View view2131296494;

  private View view2131296516;

  private View view2131296559;

  private View view2131296361;

  private View view2131296345;

  private View view2131296751;

  private View view2131296442;

  private View view2131296562;

  private View view2131296443;

  private View view2131296441;

  private View view2131296621;

  private View view2131296265;

  private View view2131296412;

  /**
   * Uses the window's decor view as the source, so every id below must be found somewhere in the
   * activity's window. If the layout is not yet set, the first required lookup throws
   * IllegalStateException.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it. They call the activity directly
   * rather than going through this.target.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent or the view is not a DrawerLayout. A layout change that breaks this
    // therefore fails here at bind time, not later.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.drawer_buttons, "field 'mDrawerView'", LinearLayout.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'frame'", LinearLayout.class);
    // Lookup and cast are split because the same view is needed twice: as the activity's field and
    // as the holder of the click listener. The description names both the field and the method so
    // an error message points at both.
    view = Utils.findRequiredView(source, R.id.drawer_button, "field 'drawerBT' and method 'onDrawerClick'");
    target.drawerBT = Utils.castView(view, R.id.drawer_button, "field 'drawerBT'", ImageView.class);
    // Kept for unbind, which clears the listener on this exact view.
    view2131296395 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one. That state is shared by all such listeners, so tapping two
    // menu buttons at once runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_button, "field 'settingBT' and method 'onSettingClick'");
    target.settingBT = Utils.castView(view, R.id.setting_button, "field 'settingBT'", ImageView.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    // From here on the menu entries are cast to MainMenuItem. The layout element must be that
    // custom type, or castView throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.leavesListBT, "field 'leaveListBT' and method 'onLeaveListClick'");
    target.leaveListBT = Utils.castView(view, R.id.leavesListBT, "field 'leaveListBT'", MainMenuItem.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.personListBT, "field 'personListBT' and method 'onPersonClick'");
    target.personListBT = Utils.castView(view, R.id.personListBT, "field 'personListBT'", MainMenuItem.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.missionListBT, "field 'missionListBT' and method 'onMissionListClick'");
    target.missionListBT = Utils.castView(view, R.id.missionListBT, "field 'missionListBT'", MainMenuItem.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMissionListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.overTimeBT, "field 'overTimeBT' and method 'onOverTimeClick'");
    target.overTimeBT = Utils.castView(view, R.id.overTimeBT, "field 'overTimeBT'", MainMenuItem.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverTimeClick();
      }
    });
    // The id personnelIoBT fills the field personIoBT. The description string uses the field name,
    // so an error names the field, not the id.
    view = Utils.findRequiredView(source, R.id.personnelIoBT, "field 'personIoBT' and method 'onPersonIOClick'");
    target.personIoBT = Utils.castView(view, R.id.personnelIoBT, "field 'personIoBT'", MainMenuItem.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonIOClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dailyIoBT, "field 'dailyIoBT' and method 'onDailyIOClick'");
    target.dailyIoBT = Utils.castView(view, R.id.dailyIoBT, "field 'dailyIoBT'", MainMenuItem.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyIOClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeShiftBT, "field 'changeShiftBT' and method 'onChangeShiftClick'");
    target.changeShiftBT = Utils.castView(view, R.id.changeShiftBT, "field 'changeShiftBT'", MainMenuItem.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeShiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.waitingBT, "field 'waitingBT' and method 'onWaitingRequestClick'");
    target.waitingBT = Utils.castView(view, R.id.waitingBT, "field 'waitingBT'", MainMenuItem.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaitingRequestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.insertLocationBT, "field 'insertLocationBT' and method 'onInsertLocationClick'");
    target.insertLocationBT = Utils.castView(view, R.id.insertLocationBT, "field 'insertLocationBT'", MainMenuItem.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsertLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileBT, "field 'profileBT' and method 'onProfileClick'");
    target.profileBT = Utils.castView(view, R.id.profileBT, "field 'profileBT'", MainMenuItem.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.insertMissionBT, "field 'insertMissionBT' and method 'onInsertMissionClick'");
    target.insertMissionBT = Utils.castView(view, R.id.insertMissionBT, "field 'insertMissionBT'", MainMenuItem.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsertMissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.insertLeaveBT, "field 'insertLeaveBT' and method 'onInsertLeaveClick'");
    target.insertLeaveBT = Utils.castView(view, R.id.insertLeaveBT, "field 'insertLeaveBT'", MainMenuItem.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsertLeaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.salaryFishBT, "field 'salaryFishBT' and method 'onSalaryFishClick'");
    target.salaryFishBT = Utils.castView(view, R.id.salaryFishBT, "field 'salaryFishBT'", MainMenuItem.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryFishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutBT, "field 'aboutBT' and method 'onAboutClick'");
    target.aboutBT = Utils.castView(view, R.id.aboutBT, "field 'aboutBT'", MainMenuItem.class);
    view2131296265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    // This is the last clickable view. All seventeen listeners are attached in this constructor
    // and removed in unbind.
    view = Utils.findRequiredView(source, R.id.exitBT, "field 'exitBT' and method 'onExitClick'");
    target.exitBT = Utils.castView(view, R.id.exitBT, "field 'exitBT'", MainMenuItem.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    // Bound without a listener, so it has no view field of its own, and unbind only nulls the
    // activity's field.
    target.tviVersion = Utils.findRequiredViewAsType(source, R.id.tviVersion, "field 'tviVersion'", TextView.class);
  }

  /**
   * Must run at most once per binding. Afterwards the activity's view fields are null and the
   * views hold no listeners from this binding.
   */
  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before the rest of the work. A second call
    // therefore fails fast with IllegalStateException instead of hitting view fields that are
    // already null.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // itself is still referenced.
    target.mDrawerLayout = null;
    target.mDrawerView = null;
    target.frame = null;
    target.drawerBT = null;
    target.settingBT = null;
    target.leaveListBT = null;
    target.personListBT = null;
    target.missionListBT = null;
    target.overTimeBT = null;
    target.personIoBT = null;
    target.dailyIoBT = null;
    target.changeShiftBT = null;
    target.waitingBT = null;
    target.insertLocationBT = null;
    target.profileBT = null;
    target.insertMissionBT = null;
    target.insertLeaveBT = null;
    target.salaryFishBT = null;
    target.aboutBT = null;
    target.exitBT = null;
    target.tviVersion = null;

    // Removing each listener drops the view's reference to the listener, which captures the
    // activity. Setting the view fields to null then releases the views from this binding.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296265.setOnClickListener(null);
    view2131296265 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
