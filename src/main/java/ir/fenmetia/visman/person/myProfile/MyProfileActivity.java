/*
 * Shows a monthly summary of presence, delay, overtime, absence, leave, request counts and net pay
 * for one user, starting with the signed-in user and the current Persian month. onCreate asks the
 * presenter for that data, and the presenter answers through displayProfileInfo or one of the two
 * error callbacks, each of which closes the loading popup. A MonthPicker changes the month, and
 * admins can also pick another person from App.persons. Every later request goes through the
 * presenter, which holds the user, year and month last asked for.
 */
package ir.fenmetia.visman.person.myProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.custom.MonthPicker;
import ir.fenmetia.visman.custom.MultiSelectDialog;
import ir.fenmetia.visman.custom.MyProfileItem;
import ir.fenmetia.visman.custom.MyProfileNotification;
import ir.fenmetia.visman.custom.Popup;
import ir.fenmetia.visman.custom.ReportItem;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.ProfileInfo;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.skeleton.view.ViewActivity;
import ir.fenmetia.visman.utils.PersianDate;

public class MyProfileActivity extends ViewActivity<MyProfilePresenterImpl> implements MyProfileView {

    @BindView(R.id.itemSumWorkHourly)
    MyProfileItem itemSumWorkHourly;

    @BindView(R.id.itemSumWorkDaily)
    MyProfileItem itemSumWorkDaily;

    @BindView(R.id.itemOverTime)
    MyProfileItem itemOverTime;

    @BindView(R.id.itemAbsence)
    MyProfileItem itemAbsence;

    @BindView(R.id.itemNetPay)
    MyProfileItem itemNetPay;

    @BindView(R.id.itemLeaveCnt)
    MyProfileItem itemLeaveCnt;

    @BindView(R.id.itemDelay)
    MyProfileItem itemDelay;

    @BindView(R.id.itemRequestCnt)
    MyProfileItem itemRequestCnt;

    @BindView(R.id.itemNotifications)
    MyProfileNotification itemNotifications;

    @BindView(R.id.layMain)
    LinearLayout layMain;

    @BindView(R.id.repNameFamily)
    ReportItem repNameFamily;

    @BindView(R.id.repUsername)
    ReportItem repUsername;

    @BindView(R.id.repDate)
    ReportItem repDate;

    @BindView(R.id.btnDate)
    ImageView btnDate;

    @BindView(R.id.btnPerson)
    ImageView btnPerson;

    /**
     * Holds the chosen year and month, and it is the source of both when a person is picked, so
     * the month stays the same after switching person.
     */
    private MonthPicker monthPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repNameFamily.setValue(User.getName()+"  "+User.getFamily());
        repUsername.setValue(User.getUserName());

        // The first request uses the current Persian year and month. The presenter fetches only
        // when the user, year or month differs from its last request.
        int year = PersianDate.getCurrentYear();
        int month = PersianDate.getCurrentMonth();
        getPresenter().getProfileInfo(User.getId(),year,month);


        // onDateChanged only relabels repDate while the picker is open, and the fetch waits for
        // onClose.
        monthPicker = new MonthPicker(this) {
            @Override
            public void onDateChanged(int year, int month) {
                displaySelectedDate();
            }

            @Override
            public void onClose(int year, int month) {
                // Uses the presenter's selected user rather than User.getId(), so a month change
                // keeps the person an admin picked. Closing on the same month sends nothing.
                getPresenter().getProfileInfo(getPresenter().getSelectedUserID(),year,month);
            }
        };
        // The picker starts on the month just requested, so closing it unchanged matches the
        // presenter's last request and is dropped.
        monthPicker.setYear(year);
        monthPicker.setMonth(month);

        displaySelectedDate();

        // Starts loading the person list once for admins. Others lose the person button, so
        // showPersonsList can only be reached by admins.
        if (User.isAdmin()) {
            if (App.persons == null)
                App.getAllPersons(null);
        } else {
            btnPerson.setVisibility(View.GONE);
        }
    }

    private void displaySelectedDate() {
        repDate.setTitle(monthPicker.getMonthName());
        repDate.setValue(String.valueOf(monthPicker.getYear()));
    }

    @Override
    public void showLoading() {
        // The isLoading check means a second call while loading does not stack a second popup. The
        // popup is posted to layMain instead of shown at once, so it runs after the current work
        // on the UI thread.
        if (!isLoading) {
            isLoading = true;
            layMain.post(new Runnable() {
                @Override
                public void run() {
                    // A reply that came first has already ended the loading.
                    if (isLoading)
                        Popup.showPopup(layMain, getString(R.string.app_loading), true, false);
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        // Clearing the flag first also cancels a popup that showLoading posted but has not shown
        // yet.
        isLoading = false;
        Popup.close();
    }

    @Override
    public MyProfilePresenterImpl constructPresenter() {
        return new MyProfilePresenterImpl(this);
    }

    @OnClick(R.id.btnBack)
    public void onBackClick() {
        finish();
    }

    @Override
    public void displayProfileInfo(ProfileInfo info) {
        // Each count is shown as its plain String.valueOf text, with no formatting.
        hideLoading();
        itemSumWorkDaily.setValue(String.valueOf(info.PersenceCnt));
        itemSumWorkHourly.setValue(String.valueOf(info.PersenceSum));
        itemDelay.setValue(String.valueOf(info.DelaySum));
        itemOverTime.setValue(String.valueOf(info.OverTimeSum));
        itemRequestCnt.setValue(String.valueOf(info.RequestCnt));
        itemNetPay.setValue(String.valueOf(info.NetPay));
        itemAbsence.setValue(String.valueOf(info.AbsenceCnt));
        itemLeaveCnt.setValue(String.valueOf(info.LeaveCnt));
    }

    @Override
    public void displayNoInternetConnection() {
        hideLoading();
        Toast.makeText(this, "خطا : لطفا اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayReciveProfileInfoFailed() {
        hideLoading();
        Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnPerson)
    public void onPersonSelectClick(ImageView v) {
        showPersonsList();
    }

    @OnClick(R.id.btnDate)
    public void onSelectDateClick(ImageView v) {
        showDatePicker();
    }

    private void showDatePicker() {
        // Ignores the date button while a request is running, so the month cannot change under a
        // reply that has not arrived.
        if (isLoading)
            return;
        monthPicker.show();

    }

    /**
     * display person list dialog
     */
    public void showPersonsList() {

        // create popup buttons texts
        if (App.persons == null) {
            // App.persons stays null if it was never loaded, and onCreate starts that load only
            // for admins and only when the list is null.
            Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
            return;
        }
        if (App.persons.size()==0) {
            Toast.makeText(this,getString(R.string.base_emptyPerson),Toast.LENGTH_SHORT).show();
            return;
        }
        // names keeps the order of App.persons, so a dialog position indexes straight back into
        // that list.
        String[] names = new String[App.persons.size()];
        for (int i = 0; i < App.persons.size(); i++) {
            names[i] = App.persons.get(i).getFullName();
        }

        // show the person selection dialog
        boolean[] checklist = new boolean[names.length];
        // All items start unchecked. Each tap selects that one person and closes the dialog, so
        // the multi-select dialog works as a single choice.
        MultiSelectDialog dialog = new MultiSelectDialog(this, names, checklist) {
            @Override
            public void onSelectItem(boolean isSelected, int position) {
                // isSelected is not read, so any tap picks the person at that position.
                final Person selectedPerson = App.persons.get(position);
                repNameFamily.setValue(selectedPerson.name+"  "+selectedPerson.family);
                // The username is cleared because Person's fields used here carry only name,
                // family and userId.
                repUsername.setValue("");
                getPresenter().getProfileInfo(selectedPerson.userId,monthPicker.getYear(),monthPicker.getMonth());
                dismiss();
            }
        };
        dialog.show();
    }

}
