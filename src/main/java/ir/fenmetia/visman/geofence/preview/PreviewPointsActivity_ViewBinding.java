/*
 * Binds the preview screen's views and buttons. The constructor looks up the map and three text
 * fields by id and stores them in the activity's fields, then hooks the cancel, left arrow and
 * right arrow buttons to onCancelClick, onPreClick and onNextClick. It keeps each button so unbind
 * can take its listener off again. unbind also clears the activity's fields, and may run only
 * once.
 */
package ir.fenmetia.visman.geofence.preview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.VismanMap;

public class PreviewPointsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PreviewPointsActivity target;

    private View view2131296327;
    private View view2131296468;
    private View view2131296615;

    /**
     * Uses the window's decor view as the root of every lookup, so the activity's content must be
     * set before this runs.
     */
    public PreviewPointsActivity_ViewBinding(PreviewPointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreviewPointsActivity_ViewBinding(final PreviewPointsActivity target,
                                             View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view is of another type, and
        // the quoted field name goes into the message.
        target.map = Utils.findRequiredViewAsType(source,
                R.id.map,
                "field 'map'",
                VismanMap.class);
        target.name = Utils.findRequiredViewAsType(source,
                R.id.txt_name,
                "field 'name'",
                TextView.class);
        target.beginTime = Utils.findRequiredViewAsType(source,
                R.id.txt_begin_time,
                "field 'beginTime'",
                TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source,
                R.id.txt_end_time,
                "field 'endTime'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel,
                "method 'onCancelClick'");
        view2131296327 = view;
        // The debouncing listener lets a quick double tap run the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.left_arrow,
                "method 'onPreClick'");
        view2131296468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_arrow,
                "method 'onNextClick'");
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }


    @Override
    public void unbind() {
        PreviewPointsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map = null;
        target.name = null;
        target.beginTime = null;
        target.endTime = null;

        // Detaching the listeners drops the anonymous classes, which hold the activity.
        view2131296327.setOnClickListener(null);
        view2131296327 = null;
        view2131296468.setOnClickListener(null);
        view2131296468 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
    }
}
