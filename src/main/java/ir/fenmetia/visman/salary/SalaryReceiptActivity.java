/*
 * Shows a monthly salary receipt for one employee: the user picks a month, a receipt type and, for
 * admins, an employee, and each change triggers a fetch through the presenter whose result is
 * written into the report rows. A MonthPicker holds the chosen year and month, while the presenter
 * holds the person list, the selected person and the selected type. Non-admin users have the
 * person button hidden, and their receipt loads as soon as the layout has posted, after the person
 * list is fetched through App.getAllPersons if the presenter reports -1. The isLoading flag, set
 * by showLoading and cleared by hideLoading, makes the person, date and type pickers ignore taps
 * while a request is pending.
 */
package ir.fenmetia.visman.salary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.app.AppCallBack;
import ir.fenmetia.visman.custom.GradientItem;
import ir.fenmetia.visman.custom.MonthPicker;
import ir.fenmetia.visman.custom.MultiSelectDialog;
import ir.fenmetia.visman.custom.Popup;
import ir.fenmetia.visman.custom.ReportItem;
import ir.fenmetia.visman.model.PayStubs;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.skeleton.view.ViewActivity;
import ir.fenmetia.visman.utils.PersianDate;

public class SalaryReceiptActivity extends ViewActivity<SalaryReceiptPresenterImpl> implements SalaryReceiptView, AppCallBack {

    /**
     * Root layout, used both as the anchor for the loading popup and to post the non-admin
     * start-up work.
     */
    LinearLayoutCompat layMain;
    /**
     * Person picker button, hidden for non-admin users once the layout posts.
     */
    ImageView btnPerson;
    ReportItem repDate;
    ReportItem repType;
    /**
     * Filled when a person is chosen and filled again from the presenter when a receipt arrives.
     */
    ReportItem repNameFamily;
    ReportItem repPersonnelCode;
    ReportItem repInsurance;
    ReportItem repAccountNo;
    ReportItem repNationalCode;
    ReportItem repWorkDays;
    ReportItem repOvertime;
    ReportItem repEligibility;
    ReportItem repLeaveRemained;
    ReportItem repLeveRemainedYear;
    ReportItem repLeaveSave;
    ReportItem repLoanRemained;
    /**
     * repPayments and repReceipts take a list text as their title and the matching amounts text as
     * their value.
     */
    ReportItem repPayments;
    ReportItem repReceipts;
    /**
     * Total rows, which receive the receipt's numeric sums converted to strings.
     */
    GradientItem repPaySum;
    GradientItem repDeductionsSum;
    GradientItem repNetPay;

    /**
     * True from showLoading until hideLoading; while it is set, the pickers return early, so no
     * second dialog or request can start.
     */
    private boolean isLoading = false;

    /**
     * Source of the year and month used for the request range; while it is open, its state can run
     * ahead of the date stored in the presenter.
     */
    private MonthPicker monthPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_salary_receipt;
    }

    @Override
    public SalaryReceiptPresenterImpl constructPresenter() {
        return new SalaryReceiptPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDateChanged only refreshes the date row while the user browses; the request is made in
        // onClose, and only when the year or month differs from what the presenter last stored, so
        // closing on the same month sends nothing.
        monthPicker = new MonthPicker(this) {
            @Override
            public void onDateChanged(int newYear, int newMonth) {
                displaySelectedDate();
            }

            @Override
            public void onClose(int newYear, int newMonth) {
                int lastYear = getPresenter().getSelectedYear();
                int lastMonth = getPresenter().getSelectedMonth();
                if (lastYear != newYear || lastMonth != newMonth) {
                    getPresenter().setSelectedDate(newYear, newMonth);
                    updateReceipt();
                }
            }
        };
        displaySelectedDate();
        // Admins see no receipt until they pick a person, while other users get theirs loaded at
        // once.
        if (!User.isAdmin()) {
            // Kept in a local because inside the Runnable 'this' refers to the Runnable, not the
            // activity.
            final AppCallBack callBack = this;
            // Posted to layMain's queue so that it runs after the current layout work, when
            // layMain can serve as the popup anchor.
            layMain.post(new Runnable() {
                @Override
                public void run() {
                    btnPerson.setVisibility(View.GONE);
                    // -1 means the list is not loaded yet; the fetch ends in getPersonsCompleted,
                    // which then loads the receipt.
                    if (getPresenter().getPersonsCount() == -1) { // اگر لیست کارکنان وجود ندارد
                        showLoading();
                        App.getAllPersons(callBack); // کارکنان را دریافت کن
                    } else { // اگر لیست کارکنان وجود دارد
                        updateReceipt();
                    }
                }
            });
        }
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void showLoading() {
        isLoading = true;
        Popup.showPopup(layMain, getString(R.string.app_loading), true, false);
    }

    @Override
    public void hideLoading() {
        isLoading = false;
        Popup.close();
    }

    public void onReportDateClick() {
        showDatePicker();
    }

    public void onReportPersonClick() {
        loadPersonnelList();
    }

    public void onReportTypeClick() {
        showTypeList();
    }

    /**
     * Callback from App.getAllPersons. Admins get the selection dialog; other users get their
     * receipt directly unless the count is 0 (no employees) or still -1, which is shown as a fetch
     * error.
     */
    @Override
    public void getPersonsCompleted() {
        hideLoading();
        if (User.isAdmin()) { // برای مدیریت
            showPersonsList();
        } else {
            int count = getPresenter().getPersonsCount();
            if (count == 0) {
                Toast.makeText(this, getString(R.string.base_emptyPerson), Toast.LENGTH_SHORT).show();
            } else if (count == -1) {
                Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
            } else {
                updateReceipt();
            }
        }
    }

    /**
     * نمایش لیست کارکنان و امکان انتخاب
     */
    public void showPersonsList() {
        int count = getPresenter().getPersonsCount();
        if (count == 0) {
            Toast.makeText(this, getString(R.string.base_emptyPerson), Toast.LENGTH_SHORT).show();
        } else if (count == -1) {
            Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
        } else {
            // -1 means no person is chosen yet, so the dialog opens with nothing checked.
            int selectedIdx = getPresenter().getSelectedPersonIdx();
            String[] items = getPresenter().getPersonsArray();
            boolean[] states = new boolean[items.length];
            if (selectedIdx != -1) {
                states[selectedIdx] = true;
            }
            // Although it is a multi-select dialog, it acts as a single choice: any tap dismisses
            // it, and a request is made only when a different person is tapped.
            new MultiSelectDialog(this, items, states) {
                @Override
                public void onSelectItem(boolean state, int idx) {
                    if (getPresenter().getSelectedPersonIdx() != idx) {
                        getPresenter().onChoosePerson(idx);
                        displaySelectedPerson();
                        updateReceipt();
                    }
                    dismiss();
                }
            }.show();
        }
    }

    /**
     * درخواست بارگزاری لیست کارکنان از سرور
     */
    private void loadPersonnelList() {
        // Ignores the tap while a request is pending, so this path never starts an overlapping
        // fetch.
        if (isLoading) {
            return;
        }
        if (getPresenter().getPersonsCount() == -1) { // اگر لیست کارکنان وجود ندارد
            showLoading();
            App.getAllPersons(this); // کارکنان را دریافت کن
        } else {// اگر لیست کارکنان وجود دارد
            showPersonsList();
        }
    }

    public void onPersonSelectClick(ImageView view) {
        loadPersonnelList();
    }

    private void showDatePicker() {
        if (isLoading) {
            return;
        }
        monthPicker.show();
    }

    public void onSelectDateClick(ImageView view) {
        showDatePicker();
    }

    private void showTypeList() {
        if (isLoading) {
            return;
        }
        int selectedIdx = getPresenter().getSelectedTypeIdx();
        String[] items = getPresenter().getTypesArray();
        boolean[] states = new boolean[items.length];
        states[selectedIdx] = true;
        // Same single-choice pattern as the person dialog: tapping the current type only closes
        // it.
        new MultiSelectDialog(this, items, states, false) {
            @Override
            public void onSelectItem(boolean state, int idx) {
                if (getPresenter().getSelectedTypeIdx() != idx) {
                    getPresenter().setSelectedType(idx);
                    displaySelectedType();
                    updateReceipt();
                }
                dismiss();
            }
        }.show();
    }

    public void onSelectTypeClick(ImageView view) {
        showTypeList();
    }

    /**
     * Builds the request range from the picker, not the presenter. For example, year 1402 with
     * month string "07" and a last day of 30 gives the range 1402/07/01 to 1402/07/30; the type is
     * sent as its index.
     */
    private void updateReceipt() {
        int year = monthPicker.getYear();
        String yearStr = monthPicker.getYearString();
        String monthStr = monthPicker.getMonthString();
        String start = yearStr + "/" + monthStr + "/01";
        String end = yearStr + "/" + monthStr + "/" + PersianDate.getLastDayOfMonth(year, monthPicker.getMonth());
        int personId = getPresenter().getSelectedPersonID();
        int rtype = getPresenter().getSelectedTypeIdx();
        // No request is sent without a selected person (-1), and the loading popup appears only
        // when a request is actually made, so the callbacks' hideLoading matches it.
        if (personId != -1) {
            showLoading();
            getPresenter().getSalaryReceipt(start, end, personId, year, rtype);
        }
    }

    /**
     * تنظیم اطلاعات تاریخ انتخاب شده بر روی دکمه انتخاب تاریخ
     */
    private void displaySelectedDate() {
        repDate.setTitle(monthPicker.getMonthName());
        repDate.setValue(String.valueOf(monthPicker.getYear()));
    }

    /**
     * تنظیم اطلاعات نوع فیش حقوقی انتخاب شده بر روی دکمه انتخاب نوع فیش حقوقی
     */
    private void displaySelectedType() {
        repType.setValue(getPresenter().getSelectedTypeName());
    }

    /**
     * تنظیم اطلاعات کارمند انتخاب شده بر روی دکمه انتخاب کارمند
     */
    private void displaySelectedPerson() {
        Person selectedPerson = getPresenter().getSelectedPerson();
        // Guarded because no person may be selected yet; in that case the rows keep their previous
        // text.
        if (selectedPerson != null) {
            repNameFamily.setValue(selectedPerson.getFullName()); // نمایش نام کارمند بر روی دکمه انتخاب کارمند
            repPersonnelCode.setValue(selectedPerson.personnelCode);
        }
    }

    @Override
    public void displayReceipt(PayStubs payStubs) {
        hideLoading();
        repPaySum.setValue(String.valueOf(payStubs.PaySum));
        repDeductionsSum.setValue(String.valueOf(payStubs.DeductionSum));
        repNetPay.setValue(String.valueOf(payStubs.NetPay));
        repLoanRemained.setValue(String.valueOf(payStubs.RemainingLoan));
        repNameFamily.setValue(getPresenter().getSelectedPerson().getFullName());
        repPersonnelCode.setValue(getPresenter().getSelectedPerson().personnelCode);
        repAccountNo.setValue(payStubs.BankNumber);
        repInsurance.setValue(payStubs.InsuranceNumber);
        repNationalCode.setValue(payStubs.NationalCode);
        repWorkDays.setValue(String.valueOf(payStubs.CountWorkDay));
        repOvertime.setValue(payStubs.OverTime);
        repEligibility.setValue(payStubs.UsedLeave);
        repLeaveRemained.setValue(payStubs.MonthRemainingLeave);
        repLeveRemainedYear.setValue(payStubs.YearRemainingLeave);
        repLeaveSave.setValue(payStubs.RemainingOfPreviousYear);
        repPayments.setTitle(payStubs.PayList);
        repPayments.setValue(payStubs.PayListPrice);
        repReceipts.setTitle(payStubs.DeductionList);
        repReceipts.setValue(payStubs.DeductionListPrice);
    }

    @Override
    public void displayReciveReceiptFailed() {
        hideLoading();
        Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
    }

    /**
     * This and getAllDataCompleted are required by AppCallBack but do nothing on this screen.
     */
    @Override
    public void getServerDbVersionCompleted() {

    }

    @Override
    public void getAllDataCompleted() {

    }

    @Override
    public void displayNoInternetConnection() {
        // Clearing the loading state lets the user retry from any picker.
        hideLoading();
        Toast.makeText(this, "خطا : لطفا اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT).show();
    }
}
