/*
 * Binds leave records to list rows and filters them by search text. Two lists are kept:
 * masterLeaves holds every leave given at construction, and leaves holds what is displayed. A
 * search narrows leaves, and an update edits both lists. Each row shows the person name, a
 * from-until time, a from-until date and a daily or hourly icon.
 */
package ir.fenmetia.visman.leave.leaveList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseListAdapter;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.Leave;

import java.util.ArrayList;
import java.util.List;

public class LeaveListAdapter extends BaseListAdapter {

    private Context context;
    private LeaveListPresenter presenter;

    private List<Leave> leaves;
    /**
     * Separate copy of the full list, so every search starts again from all leaves rather than
     * from the last filtered result.
     */
    private List<Leave> masterLeaves;


    LeaveListAdapter(Context context, LeaveListPresenterImpl presenter, List<Leave> leaves) {
        super(context);

        this.context = context;
        this.leaves = leaves;
        masterLeaves = new ArrayList<>(leaves);

        this.presenter = presenter;


    }

    @Override
    public int getCount() {
        return leaves.size();
    }

    @Override
    protected void onSearchText(String searchText) {

        // An empty search restores a fresh copy of every leave.
        if (searchText.isEmpty()) {
            leaves = new ArrayList<>(masterLeaves);
            notifyDataSetChanged();
            return;
        }

        leaves.clear();

        // A leave is kept when the search text is found, using the base class's contains, in any
        // of its six text fields.
        for (Leave item : masterLeaves) {
            if (contains(item.personName, searchText) ||
                    contains(item.endDate, searchText) ||
                    contains(item.beginDate, searchText) ||
                    contains(item.beginTime, searchText) ||
                    contains(item.endTime, searchText) ||
                    contains(item.name, searchText))
                leaves.add(item);
        }

        notifyDataSetChanged();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;

        // A row is inflated only when there is no view to recycle, and the holder stored as the
        // view's tag saves repeated findViewById calls.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.layout_leave_mission_item, null);

            holder.name = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.txt_time);
            holder.date = (TextView) view.findViewById(R.id.txt_date);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Leave item = leaves.get(position);

        // A null person name clears the text, so a recycled row does not keep the previous row's
        // name.
        if(item.personName!=null)
            holder.name.setText(item.personName);
        else
            holder.name.setText("");

        // Missing or empty times show as --:--. For example, a begin time of 08:00 with no end
        // time fills the from-until string with 08:00 and --:--.
        String beginTime = item.beginTime == null || item.beginTime.isEmpty() ? "--:--" : item.beginTime;
        String endTime = item.endTime == null || item.endTime.isEmpty() ? "--:--" : item.endTime;

        String time = String.format(context.getString(R.string.base_fromUntilTime), beginTime, endTime);
        holder.time.setText(time);

        // Null dates become empty strings, and other dates are formatted by
        // DatePicker.getBeautyDate before being placed into the from-until date string.
        String beginDate = item.beginDate == null ? "" : DatePicker.getBeautyDate(item.beginDate);
        String endDate = item.endDate == null ? "" : DatePicker.getBeautyDate(item.endDate);

        String date = String.format(context.getString(R.string.base_fromUntilDate), beginDate, endDate);
        holder.date.setText(date);

        // A name containing the fixed marker text gets the hourly icon, and any other non-null
        // name gets the daily icon.
        if(item.name!=null) {
            if (!leaves.get(position).name.contains("\u0633\u0627\u0639\u062a\u06cc"))
                holder.icon.setImageResource(R.drawable.ic_daily_leave_mission);
            else
                holder.icon.setImageResource(R.drawable.ic_hour_leave_mission);
        }

        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Replaces every leave whose id and leaveId both match, first in the full list and then in the
     * shown list, so the edit survives a later search. With no match, nothing changes except a
     * redraw.
     */
    public void onLeaveUpdate(Leave leave){

        for (int i=0;i<masterLeaves.size();i++) {
            if(masterLeaves.get(i).id==leave.id && masterLeaves.get(i).leaveId==leave.leaveId){
                masterLeaves.set(i,leave);
            }
        }

        for (int i=0;i<leaves.size();i++)

            if(leaves.get(i).id==leave.id && leaves.get(i).leaveId==leave.leaveId){
                leaves.set(i,leave);
            }

        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name;
        TextView date;
        TextView time;
        ImageView icon;
    }

    /**
     * Indexes the shown list, which may be filtered, not the full list.
     */
    public Leave getLeave(int position) {
        return leaves.get(position);
    }
}
