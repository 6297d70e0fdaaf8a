/*
 * Wires the activity to its layout. One constructor looks up every annotated view by id in the
 * given root, or in the window's decor view for the one-argument form, and stores it in the
 * activity's fields. It also attaches click listeners that call onSelectDateClick,
 * onPersonSelectClick and onBackClick. unbind undoes all of it and must be called at most once.
 */
package ir.fenmetia.visman.person.myProfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.MyProfileItem;
import ir.fenmetia.visman.custom.MyProfileNotification;
import ir.fenmetia.visman.custom.ReportItem;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyProfileActivity target;

  /**
   * The three button views are kept only so unbind can remove their listeners. btnBack has no
   * field on the activity.
   */
  private View btnDateView;

  private View btnPersonView;

  private View btnBackView;

  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type,
    // so a layout change that drops one of these ids fails here at bind time, not later in use.
    target.itemSumWorkHourly = Utils.findRequiredViewAsType(source, R.id.itemSumWorkHourly, "field 'itemSumWorkHourly'", MyProfileItem.class);
    target.itemSumWorkDaily = Utils.findRequiredViewAsType(source, R.id.itemSumWorkDaily, "field 'itemSumWorkDaily'", MyProfileItem.class);
    target.itemOverTime = Utils.findRequiredViewAsType(source, R.id.itemOverTime, "field 'itemOverTime'", MyProfileItem.class);
    target.itemAbsence = Utils.findRequiredViewAsType(source, R.id.itemAbsence, "field 'itemAbsence'", MyProfileItem.class);
    target.itemNetPay = Utils.findRequiredViewAsType(source, R.id.itemNetPay, "field 'itemNetPay'", MyProfileItem.class);
    target.itemLeaveCnt = Utils.findRequiredViewAsType(source, R.id.itemLeaveCnt, "field 'itemLeaveCnt'", MyProfileItem.class);
    target.itemDelay = Utils.findRequiredViewAsType(source, R.id.itemDelay, "field 'itemDelay'", MyProfileItem.class);
    target.itemRequestCnt = Utils.findRequiredViewAsType(source, R.id.itemRequestCnt, "field 'itemRequestCnt'", MyProfileItem.class);
    target.itemNotifications = Utils.findRequiredViewAsType(source, R.id.itemNotifications, "field 'itemNotifications'", MyProfileNotification.class);
    target.layMain = Utils.findRequiredViewAsType(source, R.id.layMain, "field 'layMain'", LinearLayout.class);
    target.repNameFamily = Utils.findRequiredViewAsType(source, R.id.repNameFamily, "field 'repNameFamily'", ReportItem.class);
    target.repUsername = Utils.findRequiredViewAsType(source, R.id.repUsername, "field 'repUsername'", ReportItem.class);
    target.repDate = Utils.findRequiredViewAsType(source, R.id.repDate, "field 'repDate'", ReportItem.class);
    // btnDate is fetched once and used both for the field and for its click handler. The
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.btnDate, "field 'btnDate' and method 'onSelectDateClick'");
    target.btnDate = Utils.castView(view, R.id.btnDate, "field 'btnDate'", ImageView.class);
    btnDateView = view;
    // DebouncingOnClickListener drops clicks that come too close after one it has just passed on,
    // so a double tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView to match the handler's parameter type.
        target.onSelectDateClick(Utils.castParam(p0, "doClick", 0, "onSelectDateClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPerson, "field 'btnPerson' and method 'onPersonSelectClick'");
    target.btnPerson = Utils.castView(view, R.id.btnPerson, "field 'btnPerson'", ImageView.class);
    btnPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonSelectClick(Utils.castParam(p0, "doClick", 0, "onPersonSelectClick", 0, ImageView.class));
      }
    });
    // btnBack only needs its click handler, so it is looked up but never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after teardown. Any later use of
    // them, such as a late displayProfileInfo, would throw NullPointerException.
    target.itemSumWorkHourly = null;
    target.itemSumWorkDaily = null;
    target.itemOverTime = null;
    target.itemAbsence = null;
    target.itemNetPay = null;
    target.itemLeaveCnt = null;
    target.itemDelay = null;
    target.itemRequestCnt = null;
    target.itemNotifications = null;
    target.layMain = null;
    target.repNameFamily = null;
    target.repUsername = null;
    target.repDate = null;
    target.btnDate = null;
    target.btnPerson = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold the
    // activity as target.
    btnDateView.setOnClickListener(null);
    btnDateView = null;
    btnPersonView.setOnClickListener(null);
    btnPersonView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
