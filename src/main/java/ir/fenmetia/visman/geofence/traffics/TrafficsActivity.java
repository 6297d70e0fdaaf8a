/*
 * Shows a list of Traffic entries received through the launching Intent and, unless output mode is
 * set, lets the user edit and remove them and then send the list back to the caller. The list from
 * EXTRA_TRAFFICS goes to a TrafficsAdapter, which changes those Traffic objects and that list in
 * place. onAcceptClick reads the same extra again and returns it, with the point index, as a
 * RESULT_OK result. In output mode the accept control is hidden, so the screen can only be viewed.
 */
package ir.fenmetia.visman.geofence.traffics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.Traffic;
import ir.fenmetia.visman.skeleton.presenter.NoOpPresenter;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

import java.util.ArrayList;
import java.util.List;

public class TrafficsActivity extends ViewActivity<NoOpPresenter> {

    public static final String EXTRA_TRAFFICS = "extra-traffics";
    public static final String EXTRA_OUTPUT_MODE = "extra-output-mode";
    public static final String EXTRA_POINT_INDEX = "extra-point-index";

    private TrafficsAdapter adapter;
    ListView listView;
    RelativeLayout accept;

    @Override
    public NoOpPresenter constructPresenter() {
        return new NoOpPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter receives the same output-mode flag, so in that mode rows get no time-edit
        // listeners and no visible remove button.
        adapter = new TrafficsAdapter(this, getTraffics(), isOutPutMode());
        listView.setAdapter(adapter);
        if (isOutPutMode())
            accept.setVisibility(View.GONE);
    }

    public void onAcceptClick() {
        Intent intent = new Intent();
        // The cast requires the extra to be an ArrayList. The result carries whatever list the
        // extra holds at accept time, which includes the adapter's edits and removals.
        intent.putParcelableArrayListExtra(EXTRA_TRAFFICS, (ArrayList<? extends Parcelable>) getTraffics());
        // The point index is passed back unchanged from the incoming Intent, so the caller can
        // match the result to the request it made.
        intent.putExtra(EXTRA_POINT_INDEX, getPointIndex());
        setResult(RESULT_OK, intent);
        finishSelf();
    }

    public void onCancelClick() {
        finishSelf();
    }

    private List<Traffic> getTraffics() {
        return getIntent().getParcelableArrayListExtra(EXTRA_TRAFFICS);
    }

    private boolean isOutPutMode() {
        return getIntent().getBooleanExtra(EXTRA_OUTPUT_MODE, false);
    }

    private int getPointIndex() {
        // Gives -1 when the caller sent no index, and accept passes that -1 back as it is.
        return getIntent().getIntExtra(EXTRA_POINT_INDEX, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_traffics;
    }
}
