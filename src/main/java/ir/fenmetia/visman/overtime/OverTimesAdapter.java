/*
 * List adapter for overtime records that supports text search and in-place updates.
 * masterOverTimes holds every record, while overTimes holds what is currently shown; getCount,
 * getView and getOverTime all read overTimes. onSearchText rebuilds overTimes from the master
 * list, and onOverTimeUpdate writes an edited record into both lists so the change survives later
 * searches. Each row reuses a ViewHolder kept in the row's tag.
 */
package ir.fenmetia.visman.overtime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseListAdapter;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.OverTime;

import java.util.ArrayList;
import java.util.List;

public class OverTimesAdapter extends BaseListAdapter {
    /**
     * overTimes starts as the caller's own list, while masterOverTimes is a separate copy, so
     * clearing overTimes leaves the master intact.
     */
    private List<OverTime> overTimes, masterOverTimes;
    private Context context;

    OverTimesAdapter(Context context, List<OverTime> overTimes) {
        super(context);
        this.context = context;
        this.overTimes = overTimes;
        this.masterOverTimes = new ArrayList<>(overTimes);
    }

    @Override
    public int getCount() {
        return overTimes.size();
    }

    @Override
    protected void onSearchText(String text) {
        // An empty search restores all records as a new list copied from the master.
        if (text.isEmpty()) {
            overTimes = new ArrayList<>(masterOverTimes);
            notifyDataSetChanged();
            return;
        }
        // Filters in place and keeps master order: a record stays when its name, either date or
        // either time contains the text, as tested by the base class's contains.
        overTimes.clear();
        for (OverTime overTime : masterOverTimes)
            if (contains(overTime.personName, text) ||
                    contains(overTime.endDate, text) ||
                    contains(overTime.beginDate, text) ||
                    contains(overTime.beginTime, text) ||
                    contains(overTime.endTime, text))
                overTimes.add(overTime);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        // Inflates a row only when no recycled view is given; recycled rows carry their holder in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.
                    inflate(R.layout.layout_leave_mission_item, null);
            holder.name = (TextView) rowView.findViewById(R.id.name);
            holder.time = (TextView) rowView.findViewById(R.id.txt_time);
            holder.date = (TextView) rowView.findViewById(R.id.txt_date);
            holder.icon = (ImageView) rowView.findViewById(R.id.icon);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        OverTime overTime = overTimes.get(position);
        // Every field is set on each call, empty values included, so a recycled row never keeps
        // the previous record's text.
        if (overTime.personName != null)
            holder.name.setText(overTime.personName);
        else
            holder.name.setText("");
        // A null or empty time shows as a placeholder: begin 08:00 with no end time gives 08:00
        // and --:--.
        String beginTime = overTime.beginTime == null || overTime.beginTime.isEmpty()
                ? "--:--" : overTime.beginTime;
        String endTime = overTime.endTime == null || overTime.endTime.isEmpty()
                ? "--:--" : overTime.endTime;

        holder.time.setText(String.format(context.getString(R.string.base_fromUntilTime), beginTime, endTime));
        String beginDate, endDate;
        // Null dates become empty strings; any other date is formatted for display by
        // DatePicker.getBeautyDate.
        beginDate = overTime.beginDate == null ? "" :
                DatePicker.getBeautyDate(overTime.beginDate);
        endDate = overTime.endDate == null ? "" :
                DatePicker.getBeautyDate(overTime.endDate);
        holder.date.setText(String.format(context.getString(R.string.base_fromUntilDate), beginDate, endDate));
        holder.icon.setImageResource(R.drawable.ic_hour_leave_mission);
        rowView.setVisibility(View.VISIBLE);
        return rowView;
    }

    /**
     * Position indexes the filtered list, not the master list.
     */
    public OverTime getOverTime(int position) {
        return overTimes.get(position);
    }

    /**
     * Replaces every entry with a matching id in both lists; an id that is not present changes
     * nothing. If record 7 is edited while a search hides it, only the master copy changes, and
     * the new version appears once the search is cleared.
     */
    public void onOverTimeUpdate(OverTime overTime) {
        for (int i = 0; i < masterOverTimes.size(); i++)
            if (masterOverTimes.get(i).id == overTime.id)
                masterOverTimes.set(i, overTime);
        for (int i = 0; i < overTimes.size(); i++)
            if (overTimes.get(i).id == overTime.id)
                overTimes.set(i, overTime);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView date;
        ImageView icon;
    }
}
