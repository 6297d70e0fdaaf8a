/*
 * Connects SalaryReceiptActivity's view fields and click handlers to the views in its layout, and
 * undoes that connection in unbind. The constructor looks up each view by id and fails at once if
 * one is missing or has the wrong type. Clickable views get a debouncing listener that forwards to
 * the activity's handler, casting the clicked view to ImageView where the handler takes one. Each
 * clickable view is also kept in its own field so unbind can remove its listener later.
 */
package ir.fenmetia.visman.salary;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.GradientItem;
import ir.fenmetia.visman.custom.ReportItem;

public class SalaryReceiptActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private SalaryReceiptActivity target;

  /**
   * This and the other View fields are kept only so unbind can remove their click listeners.
   */
  private View btnPersonView;

  private View repDateView;

  private View repTypeView;

  private View repNameFamilyView;

  private View btnBackView;

  private View btnDateView;

  private View btnTypeView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  public SalaryReceiptActivity_ViewBinding(SalaryReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SalaryReceiptActivity_ViewBinding(final SalaryReceiptActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is absent or the view has another type; the text
    // names the field in the error message.
    target.layMain = Utils.findRequiredViewAsType(source, R.id.layMain, "field 'layMain'", LinearLayoutCompat.class);
    // A single lookup serves both the btnPerson field and its click handler.
    view = Utils.findRequiredView(source, R.id.btnPerson, "field 'btnPerson' and method 'onPersonSelectClick'");
    target.btnPerson = Utils.castView(view, R.id.btnPerson, "field 'btnPerson'", ImageView.class);
    btnPersonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // a double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView for onPersonSelectClick's parameter and
        // throws, naming the method, if the view is of another type.
        target.onPersonSelectClick(Utils.castParam(p0, "doClick", 0, "onPersonSelectClick", 0, ImageView.class));
      }
    });
    // repDate, repType and repNameFamily are both fields and clickable rows, opening the date,
    // type and person pickers.
    view = Utils.findRequiredView(source, R.id.repDate, "field 'repDate' and method 'onReportDateClick'");
    target.repDate = Utils.castView(view, R.id.repDate, "field 'repDate'", ReportItem.class);
    repDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repType, "field 'repType' and method 'onReportTypeClick'");
    target.repType = Utils.castView(view, R.id.repType, "field 'repType'", ReportItem.class);
    repTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repNameFamily, "field 'repNameFamily' and method 'onReportPersonClick'");
    target.repNameFamily = Utils.castView(view, R.id.repNameFamily, "field 'repNameFamily'", ReportItem.class);
    repNameFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportPersonClick();
      }
    });
    // The remaining report rows are display-only: they are found and cast, with no listener
    // attached.
    target.repPersonnelCode = Utils.findRequiredViewAsType(source, R.id.repPersonnelCode, "field 'repPersonnelCode'", ReportItem.class);
    target.repInsurance = Utils.findRequiredViewAsType(source, R.id.repInsurance, "field 'repInsurance'", ReportItem.class);
    target.repAccountNo = Utils.findRequiredViewAsType(source, R.id.repAccountNo, "field 'repAccountNo'", ReportItem.class);
    target.repNationalCode = Utils.findRequiredViewAsType(source, R.id.repNationalCode, "field 'repNationalCode'", ReportItem.class);
    target.repWorkDays = Utils.findRequiredViewAsType(source, R.id.repWorkDays, "field 'repWorkDays'", ReportItem.class);
    target.repOvertime = Utils.findRequiredViewAsType(source, R.id.repOvertime, "field 'repOvertime'", ReportItem.class);
    target.repEligibility = Utils.findRequiredViewAsType(source, R.id.repEligibility, "field 'repEligibility'", ReportItem.class);
    target.repLeaveRemained = Utils.findRequiredViewAsType(source, R.id.repLeaveRemained, "field 'repLeaveRemained'", ReportItem.class);
    target.repLeveRemainedYear = Utils.findRequiredViewAsType(source, R.id.repLeveRemainedYear, "field 'repLeveRemainedYear'", ReportItem.class);
    target.repLeaveSave = Utils.findRequiredViewAsType(source, R.id.repLeaveSave, "field 'repLeaveSave'", ReportItem.class);
    target.repLoanRemained = Utils.findRequiredViewAsType(source, R.id.repLoanRemained, "field 'repLoanRemained'", ReportItem.class);
    target.repPayments = Utils.findRequiredViewAsType(source, R.id.repPayments, "field 'repPayments'", ReportItem.class);
    target.repReceipts = Utils.findRequiredViewAsType(source, R.id.repReceipts, "field 'repReceipts'", ReportItem.class);
    target.repPaySum = Utils.findRequiredViewAsType(source, R.id.repPaySum, "field 'repPaySum'", GradientItem.class);
    target.repDeductionsSum = Utils.findRequiredViewAsType(source, R.id.repDeductionsSum, "field 'repDeductionsSum'", GradientItem.class);
    target.repNetPay = Utils.findRequiredViewAsType(source, R.id.repNetPay, "field 'repNetPay'", GradientItem.class);
    // btnBack, btnDate and btnType matter only for their clicks, so no activity field is set; only
    // the view is kept here.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDate, "method 'onSelectDateClick'");
    btnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateClick(Utils.castParam(p0, "doClick", 0, "onSelectDateClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnType, "method 'onSelectTypeClick'");
    btnTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTypeClick(Utils.castParam(p0, "doClick", 0, "onSelectTypeClick", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    SalaryReceiptActivity target = this.target;
    // The target field doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layMain = null;
    target.btnPerson = null;
    target.repDate = null;
    target.repType = null;
    target.repNameFamily = null;
    target.repPersonnelCode = null;
    target.repInsurance = null;
    target.repAccountNo = null;
    target.repNationalCode = null;
    target.repWorkDays = null;
    target.repOvertime = null;
    target.repEligibility = null;
    target.repLeaveRemained = null;
    target.repLeveRemainedYear = null;
    target.repLeaveSave = null;
    target.repLoanRemained = null;
    target.repPayments = null;
    target.repReceipts = null;
    target.repPaySum = null;
    target.repDeductionsSum = null;
    target.repNetPay = null;

    // Listeners are removed before the view references are dropped, because once a field is nulled
    // its listener can no longer be reached.
    btnPersonView.setOnClickListener(null);
    btnPersonView = null;
    repDateView.setOnClickListener(null);
    repDateView = null;
    repTypeView.setOnClickListener(null);
    repTypeView = null;
    repNameFamilyView.setOnClickListener(null);
    repNameFamilyView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDateView.setOnClickListener(null);
    btnDateView = null;
    btnTypeView.setOnClickListener(null);
    btnTypeView = null;
  }
}
