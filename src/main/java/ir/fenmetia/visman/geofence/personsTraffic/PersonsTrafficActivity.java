/*
 * Shows the personnel who have traffic records on a chosen date, and lets the user open one
 * person's traffic points or cached tracks. A DatePicker popup writes the picked date into the
 * date text; accept normalizes that text and asks the presenter to load persons. Results arrive
 * through showPersons or showFailedToReceiveData, and both run on the UI thread. Points updated on
 * the points screen come back through onActivityResult and are stored in the presenter. The date
 * and listView fields must be bound by the time super.onCreate returns, since onCreate uses them
 * right after.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.geofence.trackCache.CachedTracksActivity;
import ir.fenmetia.visman.geofence.trafficPoints.TrafficPointsActivity;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonsTrafficActivity extends ViewActivity<PersonsTrafficPresenterImpl> implements PersonsTrafficView {


    /**
     * Request code for the traffic points screen; onActivityResult applies returned points only
     * for this code.
     */
    public static final int RESULT_UPDATE_POINT = 1;
    TextView date;

    ListView listView;

    // Variables
    private DatePicker datePicker;
    /**
     * The text view the picker currently writes into; until the date is first clicked it is null,
     * and onDateChanged updates only the date field.
     */
    private TextView SELECTED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        datePicker = new DatePicker(this) {
            @Override
            public void onDateChanged(int year, int month, int day, String yearStr, String monthStr, String dayStr,
                                      String dateStr) {
                if (SELECTED == null)
                    date.setText(dateStr);
                else {
                    SELECTED.setText(dateStr);
                    date.setText(dateStr);
                }
            }
        };

        // Starts from DatePicker.getBeautyDate, the display format that getDate converts back with
        // getNormalDate.
        date.setText(DatePicker.getBeautyDate());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                getPresenter().openPersonTraffics(position);
            }
        });

        // Loads persons for the initial date at once, before any user input.
        onAcceptClick(null);
        showLoading();
    }

    public void onAcceptClick(View view) {
        // While a request is in flight, a second one is refused and the user only gets a wait
        // message.
        if (isLoading) {
            showMessage(R.string.app_pleaseWait_inProgress);
            return;
        }

        if (datePicker.isShown())
            datePicker.dismiss();

        showLoading();
        getPresenter().getPersonsTraffic(getDate());
    }

    public void onCancelClick(View view) {
        if (datePicker.isShown())
            datePicker.dismiss();
        else
            finishSelf();
    }

    public void onDateClick(View view) {
        if (datePicker.isShown()) {
            datePicker.dismiss();
        } else {
            // Points the picker at the date field and seeds it with the shown date, so it opens on
            // that value.
            SELECTED = date;
            datePicker.setDate(getDate());
            datePicker.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_persons_traffic;
    }

    @Override
    public void showPersons(final String[] personNames) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                // An empty result still installs an adapter, which clears any earlier list,
                // besides showing the no-records snack.
                if (personNames.length == 0)
                    showSnack(R.string.io_noIOInPeriod);

                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(new PersonsTrafficAdapter(PersonsTrafficActivity.this, personNames, getPresenter()));
            }
        });
    }

    @Override
    public void showTraffics(int personnelId, List<Point> points) {
        // Reached from the list click through the presenter, so it already runs on the UI thread.
        if (points.isEmpty()) {
            showSnack(R.string.location_emptyTrafficForPerson);
        } else {
            Intent intent = new Intent(PersonsTrafficActivity.this, TrafficPointsActivity.class);
            intent.putExtra(TrafficPointsActivity.EXTRA_PERSONNEL_ID, personnelId);
            // Started for a result, so TrafficPointsActivity can send updated points back with the
            // same personnel id.
            intent.putParcelableArrayListExtra(TrafficPointsActivity.EXTRA_POINTS, (ArrayList) points);
            startActivityForResult(intent, RESULT_UPDATE_POINT);
        }
    }

    @Override
    public void showTracks(int personnelId, String date) {
        Intent intent = new Intent(this, CachedTracksActivity.class);
        intent.putExtra(CachedTracksActivity.EXTRA_PERSONNEL_ID, personnelId);
        intent.putExtra(CachedTracksActivity.EXTRA_DATE, date);
        startActivity(intent);
    }

    @Override
    public Snackbar showSnack(int messageId) {
        // Every snack hides loading first, so each result path that ends in a message also drops
        // the spinner.
        hideLoading();
        return super.showSnack(messageId);
    }

    private String getDate() {
        return DatePicker.getNormalDate(date.getText().toString());
    }

    @Override
    public void showFailedToReceiveData() {
        //noinspection Convert2Lambda
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                // An indefinite snack whose retry action repeats the accept flow with the same
                // date text.
                showSnack(getString(R.string.api_ioError),
                        getString(R.string.api_retry),
                        new Runnable() {
                            @Override
                            public void run() {
                                onAcceptClick(null);
                            }
                        }, false, Snackbar.LENGTH_INDEFINITE);
            }
        });
    }

    @Override
    public PersonsTrafficPresenterImpl constructPresenter() {
        return new PersonsTrafficPresenterImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing id arrives as -1, which the presenter ignores.
        if (resultCode == RESULT_OK && requestCode == RESULT_UPDATE_POINT) {
            int selectedPersonId = data.getIntExtra(TrafficPointsActivity.EXTRA_PERSONNEL_ID, -1);
            ArrayList<Point> points = data.getParcelableArrayListExtra(TrafficPointsActivity.EXTRA_POINTS);

            getPresenter().onUpdatePoints(selectedPersonId, points);
        }
    }
}
