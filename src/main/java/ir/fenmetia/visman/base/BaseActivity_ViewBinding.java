/*
 * Binds the views of BaseActivity's form layout to the activity's fields with ButterKnife, and
 * sends clicks on nine of them to the activity's handler methods. The constructor looks up each id
 * under a root view and casts it to the field's declared widget type. For each clickable view it
 * also keeps the view in a private field and attaches a debouncing listener that calls the
 * matching handler. unbind reverses this: it clears every bound field on the activity, then
 * detaches the nine listeners through the kept views. It may be called only once per binding.
 */
package ir.fenmetia.visman.base;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private BaseActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. After unbind has
   * cleared the activity's own fields, these are the last references to them that the binding
   * holds.
   */
  private View acceptView;
  private View cancelView;
  private View personNameView;
  private View typeNameView;
  private View beginDateView;
  private View beginTimeView;
  private View endDateView;
  private View endTimeView;
  private View targetNameView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // activity window. The content view must already be set; otherwise the required lookups in the
    // other constructor find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: ButterKnife throws if an id is missing under source, or if the
   * view is not of the requested class. The quoted description names the field and handler in that
   * error.
   */
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used wherever a click listener is also needed,
    // because the untyped View has to be kept for unbind to detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'accept' and method 'onAcceptBtnClick'");
    target.accept = Utils.castView(view, R.id.btn_accept, "field 'accept'", RelativeLayout.class);
    acceptView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap on accept runs onAcceptBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancel' and method 'onCancelBtnClick'");
    target.cancel = Utils.castView(view, R.id.btn_cancel, "field 'cancel'", RelativeLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    // Display-only views get no listener. findRequiredViewAsType looks them up and casts them in
    // one step, and nothing is kept for unbind.
    target.acceptIV = Utils.findRequiredViewAsType(source, R.id.btn_accept_imageView, "field 'acceptIV'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    target.personPart = Utils.findRequiredViewAsType(source, R.id.name_part, "field 'personPart'", FrameLayout.class);
    target.typePart = Utils.findRequiredViewAsType(source, R.id.type_part, "field 'typePart'", FrameLayout.class);
    target.beginDatePart = Utils.findRequiredViewAsType(source, R.id.start_date_part, "field 'beginDatePart'", FrameLayout.class);
    target.beginTimePart = Utils.findRequiredViewAsType(source, R.id.start_time_part, "field 'beginTimePart'", FrameLayout.class);
    target.endDatePart = Utils.findRequiredViewAsType(source, R.id.end_date_part, "field 'endDatePart'", FrameLayout.class);
    target.endTimePart = Utils.findRequiredViewAsType(source, R.id.end_time_part, "field 'endTimePart'", FrameLayout.class);
    target.requestDatePart = Utils.findRequiredViewAsType(source, R.id.req_date_part, "field 'requestDatePart'", FrameLayout.class);
    target.targetPart = Utils.findRequiredViewAsType(source, R.id.parent_part, "field 'targetPart'", FrameLayout.class);
    target.descriptionPart = Utils.findRequiredViewAsType(source, R.id.description_part, "field 'descriptionPart'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.person_name, "field 'personName' and method 'onPersonNameClick'");
    target.personName = Utils.castView(view, R.id.person_name, "field 'personName'", TextView.class);
    personNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the TextView the handler expects. It is the same
        // view as personName, and castView above has already checked its type, so the handler
        // receives the bound field's widget.
        target.onPersonNameClick(Utils.castParam(p0, "doClick", 0, "onPersonNameClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.type_name, "field 'typeName' and method 'onTypeClick'");
    target.typeName = Utils.castView(view, R.id.type_name, "field 'typeName'", TextView.class);
    typeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(Utils.castParam(p0, "doClick", 0, "onTypeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_date, "field 'beginDate' and method 'onBeginDateClick'");
    target.beginDate = Utils.castView(view, R.id.begin_date, "field 'beginDate'", TextView.class);
    beginDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeginDateClick(Utils.castParam(p0, "doClick", 0, "onBeginDateClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_time, "field 'beginTime' and method 'onBeginTimeClick'");
    target.beginTime = Utils.castView(view, R.id.begin_time, "field 'beginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeginTimeClick(Utils.castParam(p0, "doClick", 0, "onBeginTimeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date, "field 'endDate' and method 'onEndDateClick'");
    target.endDate = Utils.castView(view, R.id.end_date, "field 'endDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClick(Utils.castParam(p0, "doClick", 0, "onEndDateClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onEndTimeClick'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick(Utils.castParam(p0, "doClick", 0, "onEndTimeClick", 0, TextView.class));
      }
    });
    // requestDate is bound without a click handler, unlike the begin and end date and time views.
    target.requestDate = Utils.findRequiredViewAsType(source, R.id.request_date, "field 'requestDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.target_name, "field 'targetName' and method 'onTargetNameClick'");
    target.targetName = Utils.castView(view, R.id.target_name, "field 'targetName'", TextView.class);
    targetNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetNameClick(Utils.castParam(p0, "doClick", 0, "onTargetNameClick", 0, TextView.class));
      }
    });
    // description is the only EditText in the binding. The title views that follow are
    // display-only TextViews with no handlers.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.personNameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'personNameTitle'", TextView.class);
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    target.beginDateTitle = Utils.findRequiredViewAsType(source, R.id.begin_date_title, "field 'beginDateTitle'", TextView.class);
    target.beginTimeTitle = Utils.findRequiredViewAsType(source, R.id.begin_time_title, "field 'beginTimeTitle'", TextView.class);
    target.endDateTitle = Utils.findRequiredViewAsType(source, R.id.end_date_title, "field 'endDateTitle'", TextView.class);
    target.endTimeTitle = Utils.findRequiredViewAsType(source, R.id.end_time_title, "field 'endTimeTitle'", TextView.class);
    target.requestDateTitle = Utils.findRequiredViewAsType(source, R.id.request_date_title, "field 'requestDateTitle'", TextView.class);
    target.targetNameTitle = Utils.findRequiredViewAsType(source, R.id.target_name_title, "field 'targetNameTitle'", TextView.class);
    target.descriptionTitle = Utils.findRequiredViewAsType(source, R.id.description_title, "field 'descriptionTitle'", TextView.class);
    // The floating action button is bound as a field only; no click listener is attached here.
    target.fab = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing anything, so any second call
    // hits the check and throws IllegalStateException.
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to the layout's views. Activity code
    // that reads these fields after unbind gets null.
    target.accept = null;
    target.cancel = null;
    target.acceptIV = null;
    target.toolbar = null;
    target.personPart = null;
    target.typePart = null;
    target.beginDatePart = null;
    target.beginTimePart = null;
    target.endDatePart = null;
    target.endTimePart = null;
    target.requestDatePart = null;
    target.targetPart = null;
    target.descriptionPart = null;
    target.personName = null;
    target.typeName = null;
    target.beginDate = null;
    target.beginTime = null;
    target.endDate = null;
    target.endTime = null;
    target.requestDate = null;
    target.targetName = null;
    target.description = null;
    target.personNameTitle = null;
    target.typeTitle = null;
    target.beginDateTitle = null;
    target.beginTimeTitle = null;
    target.endDateTitle = null;
    target.endTimeTitle = null;
    target.requestDateTitle = null;
    target.targetNameTitle = null;
    target.descriptionTitle = null;
    target.fab = null;

    // Each listener captures the final target, so the listeners are removed from the kept views
    // before the references are dropped. These fields are non-null here because the constructor
    // either assigned all nine or threw before the binding existed.
    acceptView.setOnClickListener(null);
    acceptView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    personNameView.setOnClickListener(null);
    personNameView = null;
    typeNameView.setOnClickListener(null);
    typeNameView = null;
    beginDateView.setOnClickListener(null);
    beginDateView = null;
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    targetNameView.setOnClickListener(null);
    targetNameView = null;
  }
}
