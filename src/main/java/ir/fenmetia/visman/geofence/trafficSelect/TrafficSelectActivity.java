/*
 * Map screen where the user places a single target circle. Picking a saved point from the intent
 * extra draws a circle with that point's radius and moves the map to it. Accept converts the
 * screen position of the fixed target image into a map point and draws a circle of radius 10
 * there. The location button asks the presenter for the device location, and the answer comes back
 * through showPlace or showErrorMessage, either of which hides the loading shown on click. Each
 * new circle first removes the previous one kept in targetCircle.
 */
package ir.fenmetia.visman.geofence.trafficSelect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.MultiSelectDialog;
import ir.fenmetia.visman.custom.SuggestionList;
import ir.fenmetia.visman.custom.map.AreaOverly;
import ir.fenmetia.visman.custom.map.VismanMap;
import ir.fenmetia.visman.model.GoogleLocation;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.ViewActivity;
import ir.fenmetia.visman.utils.UIUtils;

import java.util.List;

public class TrafficSelectActivity extends ViewActivity<TrafficSelectPresenterImpl> implements TrafficSelectView {
    /**
     * Intent extra key for the Point list offered by onPreLocationsClick.
     */
    public static final String EXTRA_PRE_LOCATIONS = "extra-pre-locations";

    /**
     * These view fields are package-private so TrafficSelectActivity_ViewBinding can assign them,
     * and they are null again after unbind. onCreate uses toolbar and map, so they must be bound
     * by the time super.onCreate returns.
     */
    Toolbar toolbar;
    Button acceptBT;
    ImageButton myLocationBT;
    ImageView targetIV;
    VismanMap map;
    private List<GoogleLocation> searchResults;
    private SuggestionList suggestionList;
    /**
     * The one circle currently drawn. It is removed before any new circle is drawn.
     */
    private AreaOverly targetCircle;
    private boolean doNotChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        map.enableMyLocation(true);
    }

    public void onPreLocationsClick() {
        // The extra is read from the launching intent on every click. A missing or empty list only
        // shows a snack.
        final List<Point> prePoints = getIntent().getParcelableArrayListExtra(TrafficSelectActivity.EXTRA_PRE_LOCATIONS);
        if (prePoints == null || prePoints.isEmpty()) {
            showSnack(R.string.location_emptyPreLocations);
        } else {
            int size = prePoints.size();
            String[] items = new String[size];
            for (int i = 0; i < size; i++) {
                items[i] = prePoints.get(i).name;
            }
            boolean[] checkedItems = new boolean[size];
            for (int i = 0; i < size; i++) {
                checkedItems[i] = false;
            }

            new MultiSelectDialog(this, items, checkedItems) {
                @Override
                public void onSelectItem(boolean isSelected, int idx) {
                    // The dialog closes on the first item touched, so each dialog places exactly
                    // one saved point.
                    Point point = prePoints.get(idx);
                    doNotChange = true;
                    dismiss();
                    if (targetCircle != null) map.removeArea(targetCircle);
                    // Uses the saved point's own radius, not getRadius.
                    targetCircle = map.drawCircle(point.latitude, point.longitude, point.radius);
                    map.setVisibleArea(point.latitude, point.longitude);
                }
            }.show();
        }
    }

    public void onLocationClick() {
        // The loading stays visible until the presenter calls showPlace or showErrorMessage.
        showLoading();
        getPresenter().getUserLocation();
    }

    public void onAcceptClick() {
        int location[] = new int[2];
        // Fills location with the x and y, in screen pixels, of the target image's top-left
        // corner.
        targetIV.getLocationOnScreen(location);
        setTargetCircle(location[0], location[1], getRadius());
    }

    private void setTargetCircle(int x, int y, int radius) {
        if (targetCircle != null) map.removeArea(targetCircle);
        // The bitmap is decoded only for its width and height, which are used to shift the point
        // to the marker's center.
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_marker_gray);
        // convert the screen position of the target marker to map coordinates and center it on the marker
        android.graphics.Point p = new android.graphics.Point(x,
                y - UIUtils.getStatusBarHeight(this) - toolbar.getHeight());
        // Example: target at screen (500, 900), status bar 60 and toolbar 150 give (500, 690), and
        // a 48 by 48 marker bitmap moves it to (524, 714).
        p.x += bmp.getWidth() / 2;
        p.y += bmp.getHeight() / 2;
        targetCircle = map.drawCircle(p, radius);
    }

    @Override
    public void showPlace(final GoogleLocation place) {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null place only hides the loading and leaves the map where it is.
                if (place != null) map.setVisibleArea(place.latitude, place.longitude);
            }
        });
    }

    @Override
    public void showErrorMessage(final int messageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showSnack(messageId);
            }
        });
    }

    @Override
    public TrafficSelectPresenterImpl constructPresenter() {
        return new TrafficSelectPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_traffic_select;
    }

    private int getRadius() {
        return 10;
    }

}
