/*
 * Binds each Traffic in a list to a row showing its enter and exit times, with "--:--" in place of
 * an empty time. All rows share one TimePicker for editing. Tapping a time view stores the row
 * position in SELECTED and that view in SELECTED_TV, then opens the picker. The picker's
 * onTimeChanged writes the chosen time into that Traffic and that view, using the view's tag to
 * pick the enter or exit field. The remove button deletes the row from the backing list. In output
 * mode no time listeners are attached and the remove button is hidden.
 */
package ir.fenmetia.visman.geofence.traffics;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.TimePicker;
import ir.fenmetia.visman.model.Traffic;

import java.util.ArrayList;
import java.util.List;

public class TrafficsAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so removals and time edits are visible to the
     * activity that passed it in.
     */
    private ArrayList<Traffic> traffics;
    private Activity activity;

    private boolean isOutPutMode;

    private TimePicker timePicker;
    /**
     * The target of the next picker change; it is reassigned on every tap of an enter or exit
     * view.
     */
    private TextView SELECTED_TV;
    /**
     * Each row's views are tagged with these values in getView, and onTimeChanged compares against
     * them to choose the field.
     */
    private int ENTER_TAG = 1, EXIT_TAG = 2;
    /**
     * Stays -1 until a time view is tapped; while it is -1, onTimeChanged does nothing.
     */
    private int SELECTED = -1;

    public TrafficsAdapter(Activity activity, final List<Traffic> traffics, boolean isOutPutMode) {
        this.activity = activity;
        // The cast requires an ArrayList; any other List type fails here with a
        // ClassCastException.
        this.traffics = (ArrayList<Traffic>) traffics;
        this.isOutPutMode = isOutPutMode;
        timePicker = new TimePicker(activity) {
            @Override
            public void onTimeChanged(int hour, int minute, String hourText, String minuteText, String time) {
                if (SELECTED == -1) return;
                // Reads the list through the captured constructor parameter, which is the same
                // object as the traffics field.
                Traffic traffic = traffics.get(SELECTED);
                // Only a view tagged ENTER_TAG (1) sets the enter time; a view with any other tag
                // sets the exit time.
                if ((Integer) SELECTED_TV.getTag() == ENTER_TAG)
                    traffic.setEnterTime(time);
                else
                    traffic.setExitTime(time);
                SELECTED_TV.setText(time);
            }
        };
    }

    @Override
    public int getCount() {
        return traffics.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh listeners and tags.
        View vi = inflater.inflate(R.layout.layout_traffics_item, null);
        TextView enterTV = vi.findViewById(R.id.txt_enter_title);
        final TextView enter = vi.findViewById(R.id.txt_enter);
        TextView exitTV = vi.findViewById(R.id.txt_exit_title);
        final TextView exit = vi.findViewById(R.id.txt_exit);
        ImageView removeBtn = vi.findViewById(R.id.remove_img_btn);

        if (!isOutPutMode) {
            enter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SELECTED = position;
                    SELECTED_TV = enter;
                    Traffic traffic = traffics.get(SELECTED);
                    // The picker is first loaded with the field's current time. If the picker is
                    // already open, tapping another time only changes its target and does not open
                    // it again.
                    timePicker.setTime(traffic.getEnterTime());
                    if (!timePicker.isShown())
                        timePicker.show();
                }
            });

            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SELECTED = position;
                    SELECTED_TV = exit;
                    Traffic traffic = traffics.get(SELECTED);
                    timePicker.setTime(traffic.getExitTime());
                    if (!timePicker.isShown())
                        timePicker.show();
                }
            });

        }

        Traffic traffic = traffics.get(position);
        enter.setVisibility(View.VISIBLE);
        enterTV.setVisibility(View.VISIBLE);
        exit.setVisibility(View.VISIBLE);
        exitTV.setVisibility(View.VISIBLE);
        enter.setTag(ENTER_TAG);
        exit.setTag(EXIT_TAG);
        // Example: enter "08:00" with exit "" shows 08:00 and --:--; enter "" with exit "17:30"
        // shows --:-- and 17:30. Only the second branch trims the exit time, so an exit made of
        // spaces shows --:-- there.
        if (!traffic.getEnterTime().isEmpty()) {
            enter.setText(traffic.getEnterTime());
            if (!traffic.getExitTime().isEmpty()) {
                exit.setText(traffic.getExitTime());
            } else {
                exit.setText("--:--");
            }
        } else if (!traffic.getExitTime().trim().isEmpty()) {
            enter.setText("--:--");
            exit.setText(traffic.getExitTime());
        } else {
            enter.setText("--:--");
            exit.setText("--:--");
        }
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row by the position captured when the row was bound.
                // notifyDataSetChanged then rebuilds every row so the captured positions match the
                // list again. The open picker is closed because its target row may no longer
                // exist.
                traffics.remove(position);
                notifyDataSetChanged();
                if (timePicker.isShown())
                    timePicker.dismiss();
            }
        });
        if (isOutPutMode) {
            removeBtn.setVisibility(View.GONE);
        }
        return vi;
    }
}
