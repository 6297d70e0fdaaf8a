/*
 * Lets the user pick a circular geofence on a map: a name, a radius from the radius field, and a
 * centre taken from the fixed target marker or a saved location. Typing in the search view is
 * debounced and sent to the presenter, whose results come back through showSuggestions and
 * showPlace and fill a suggestion list built shortly after creation. The accept menu item
 * validates the fields and the drawn circle, then returns a Point under the "extra-pick-traffic"
 * extra with RESULT_OK, while the close icon returns RESULT_CANCELED. The doNotChange flag and the
 * radius TextWatcher together keep the drawn circle in step with the radius text.
 */
package ir.fenmetia.visman.geofence.fencePicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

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

public class FencePickerActivity extends ViewActivity<FencePickerPresenterImpl> implements FencePickerView, View.OnTouchListener {

    /**
     * Intent extra holding the parcelable list of Point entries offered by onPreLocationsClick.
     */
    public static final String EXTRA_PRE_LOCATIONS = "extra-pre-locations";

    RelativeLayout rootView;
    Toolbar toolbar;
    MaterialSearchView searchView;
    EditText nameET;
    EditText radiusET;
    ImageView targetIV;
    ImageButton myLocationBT;
    ImageButton preLocationsBT;
    Button acceptBT;
    VismanMap map;


    // set when the radius text is changed programmatically, so the circle is not resized
    private boolean doNotChange = false;
    /**
     * Latest query text; the debounced search reads it when the timer fires, so only the last
     * value typed is searched.
     */
    private String searchTxt = "";
    /**
     * Places from the last search shown in the list; onChoose indexes into it by list position.
     */
    private List<GoogleLocation> searchResults;
    private SuggestionList suggestionList;
    /**
     * Circle currently on the map, or null before one is drawn; each new circle replaces the old
     * one, and accepting requires it to be set.
     */
    private AreaOverly targetCircle;
    /**
     * Used only for the search debounce, so clearing its callbacks cancels pending searches and
     * nothing else.
     */
    private Handler searchTimer = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Listeners go on the root and on every nested ViewGroup, so touches anywhere on the
        // screen reach onTouch, which can hide the suggestion list.
        setTouchListeners(rootView);
        // The suggestion list is built half a second later, so suggestionList stays null until
        // then; onTouch checks for that.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suggestionList = new SuggestionList(FencePickerActivity.this, rootView, searchView) {
                    @Override
                    public void onChoose(int index) {
                        setVisibility(View.GONE);
                        if (searchResults != null && index <= searchResults.size()) {
                            showPlace(searchResults.get(index));
                        }
                    }
                };
            }
        }, 500);

        radiusET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Code that sets the radius text sets doNotChange first; this skips one resize and
                // clears the flag, so the next user edit resizes the circle again.
                if (doNotChange) {
                    doNotChange = false;
                    return;
                }
                if (targetCircle != null) {
                    // getRadius gives 0 for an empty field, so clearing the text shrinks the
                    // circle to zero.
                    targetCircle.setRadius(getRadius());
                    map.invalidate();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void onPreLocationsClick() {
        // Preset points are read from the launching intent on each press; a null or empty list
        // shows a snack and stops.
        final List<Point> prePoints = getIntent().getParcelableArrayListExtra(EXTRA_PRE_LOCATIONS);
        if (prePoints == null || prePoints.isEmpty()) {
            showSnack(R.string.location_emptyPreLocations);
            return;
        }
        int preCount = prePoints.size();
        String[] names = new String[preCount];
        for (int i = 0; i < preCount; i++) {
            names[i] = prePoints.get(i).name;
        }
        // Every entry starts unchecked; Java already fills a new boolean array with false, so the
        // loop below only makes that explicit.
        boolean[] selectedItems = new boolean[preCount];
        for (int i = 0; i < preCount; i++) {
            selectedItems[i] = false;
        }

        new MultiSelectDialog(FencePickerActivity.this, names, selectedItems) {
            @Override
            public void onSelectItem(boolean isChecked, int index) {
                Point point = prePoints.get(index);

                // Set before radiusET.setText so the TextWatcher does not resize the old circle;
                // the preset circle is drawn anew below instead.
                doNotChange = true;
                nameET.setText(point.name);
                radiusET.setText("" + point.radius);

                dismiss();
                if (targetCircle != null) map.removeArea(targetCircle);
                // The preset's centre and radius replace any earlier circle, and the map then
                // moves to that point.
                targetCircle = map.drawCircle(point.latitude, point.longitude, point.radius);
                map.setVisibleArea(point.latitude, point.longitude);
            }
        }.show();
    }

    public void onLocationClick() {
        showLoading();
        getPresenter().getUserLocation();
    }

    public void onAcceptClick() {
        int[] imgLoc = new int[2];
        // Fills imgLoc with the marker image's top-left corner in screen pixels, which
        // setTargetCircle turns into the map point under the marker.
        targetIV.getLocationOnScreen(imgLoc);

        setTargetCircle(imgLoc[0], imgLoc[1], getRadius());
    }

    private void setTargetCircle(int targetX, int targetY, int radius) {

        if (targetCircle != null) {
            map.removeArea(targetCircle);
        }

        Bitmap marker = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_marker_gray);

        // convert screen coordinates to map coordinates and move to the marker's centre
        android.graphics.Point screenCentralPoint = new android.graphics.Point(targetX, targetY - UIUtils.getStatusBarHeight(this) - toolbar.getHeight());
        // Adds half the marker bitmap's size to move from its top-left corner to its centre; for
        // example, a 48×48 bitmap at screen (100, 300) with a 24 px status bar and a 56 px toolbar
        // gives (124, 244).
        screenCentralPoint.x += marker.getWidth() / 2;
        screenCentralPoint.y += marker.getHeight() / 2;
        targetCircle = map.drawCircle(screenCentralPoint, radius);
    }

    private int getRadius() {
        String radiusText = radiusET.getText().toString();
        // Empty text gives 0; any other text must parse as an int, or Integer.valueOf throws
        // NumberFormatException.
        return radiusText.isEmpty() ? 0 : Integer.valueOf(radiusText);
    }

    @Override
    public void showSuggestions(final List<GoogleLocation> places) {
        hideLoading();
        // The list changes are posted through runOnUiThread, because the results may be delivered
        // on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The search view may have closed during the one-second delay; in that
                        // case the list is hidden instead of filled.
                        if (searchView.isSearchOpen()) {
                            searchResults = places;
                            // Only each place's description is shown, so a list position maps
                            // straight back into searchResults.
                            String[] results = new String[places.size()];
                            for (int i = 0; i < places.size(); i++) {
                                results[i] = places.get(i).description;
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            suggestionList.bringToFront();
                            suggestionList.setVisibility(View.VISIBLE);
                            suggestionList.reloadData(results);
                        } else {
                            suggestionList.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void showPlace(final GoogleLocation place) {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null place only hides loading and leaves the map where it is.
                if (place != null)
                    map.setVisibleArea(place.latitude, place.longitude);
            }
        });
    }

    @Override
    public void showErrorMessage(final int msgId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showSnack(msgId);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fence_picker;
    }

    @Override
    public FencePickerPresenterImpl constructPresenter() {
        return new FencePickerPresenterImpl(this);
    }

    private void setTouchListeners(ViewGroup v) {
        v.setOnTouchListener(this);
        for (int i = 0; i < v.getChildCount(); i++) {
            try {
                setTouchListeners((ViewGroup) v.getChildAt(i));
            } catch (Exception e) {
                // children that are not ViewGroups are skipped
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (suggestionList != null && suggestionList.getVisibility() == View.VISIBLE) {
            // Hides the list when the touch's y position is above the list's top, or more than one
            // toolbar height below it.
            if (motionEvent.getY() < suggestionList.getY() ||
                    motionEvent.getY() > suggestionList.getY() + toolbar.getHeight()) {
                suggestionList.setVisibility(View.GONE);
                hideLoading();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);


        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem itemAccept = menu.findItem(R.id.action_accept);
        // The listener returns false on every path; its result is delivered through setResult and
        // finish instead.
        itemAccept.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String name = nameET.getText().toString();
                String radius = radiusET.getText().toString();
                if (name.isEmpty()) {
                    showMessage(R.string.location_enterFenceName);
                    nameET.requestFocus();
                    return false;
                }
                if (radius.isEmpty()) {
                    showMessage(R.string.location_enterRadius);
                    radiusET.requestFocus();
                    return false;
                }
                // The radius is compared as a float, so any value under 30, such as "29.9", is
                // refused.
                if (Float.valueOf(radius) < 30) {
                    showMessage(R.string.location_invalidRadius);
                    radiusET.requestFocus();
                    return false;
                }
                if (targetCircle == null) {
                    showSnack(R.string.location_acceptArea);
                    return false;
                }

                Point point = new Point();
                point.name = name;
                point.radius = Integer.valueOf(radius);
                // The centre comes from the drawn circle rather than the marker, so panning the
                // map after placing the circle does not move the saved point.
                point.latitude = targetCircle.getGeoPoint().getLatitude();
                point.longitude = targetCircle.getGeoPoint().getLongitude();

                Intent intent = new Intent();
                intent.putExtra("extra-pick-traffic", point);
                setResult(RESULT_OK, intent);
                finish();

                return false;
            }
        });

        // A close icon added to the toolbar cancels the picker and returns an empty intent.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_close_white);
        imageView.setX(0);
        imageView.setPadding(0, 10, 10, 10);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                FencePickerActivity.this.setResult(RESULT_CANCELED, intent);
                FencePickerActivity.this.finish();
            }
        });
        toolbar.addView(imageView);


        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchTxt = query;
                // debounce: search only after typing pauses for a second
                searchTimer.removeCallbacksAndMessages(null);
                // Only the runnable from the last keystroke survives; when it fires after one idle
                // second it skips an empty query and shows loading only if it is not already
                // showing.
                searchTimer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (searchTxt.isEmpty())
                            return;
                        if (!isLoading)
                            showLoading();
                        getPresenter().onSearchLocation(searchTxt);
                    }
                }, 1000);
                return false;
            }
        });


        // Linking the search view to the action_search item lets that menu entry open the search.
        searchView.setMenuItem(item);
        return true;
    }
}
