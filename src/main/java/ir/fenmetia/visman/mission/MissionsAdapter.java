/*
 * Adapter that shows missions and filters them by search text. It keeps two lists: masterMissions,
 * a copy of the constructor input holding every mission, and missions, the visible subset that
 * getCount, getView and getMission read. onSearchText rebuilds the visible list from the master
 * list. onMissionUpdate replaces a changed mission in both lists, so the edit also survives later
 * filtering.
 */
package ir.fenmetia.visman.mission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseListAdapter;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.Mission;

import java.util.ArrayList;
import java.util.List;

public class MissionsAdapter extends BaseListAdapter {

    private List<Mission> missions;
    private List<Mission> masterMissions;
    private Context context;
    private MissionsPresenter presenter;

    MissionsAdapter(Context context, MissionsPresenter presenter, List<Mission> missions) {
        super(context);
        this.context = context;
        // The caller's list object becomes the visible list, so a non-empty search clears and
        // refills that same object until an empty search swaps in a fresh copy.
        this.missions = missions;
        this.masterMissions = new ArrayList<>(missions);
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    protected void onSearchText(String searchText) {
        // Empty text replaces the visible list with a new copy of the master list rather than
        // clearing it, and returns early.
        if (searchText.isEmpty()) {
            // show all missions
            missions = new ArrayList<>(masterMissions);
            notifyDataSetChanged();
            return;
        }
        missions.clear();
        for (Mission mission : masterMissions) {
            // A mission is kept when the inherited contains helper matches the text against any of
            // its person name, dates, times or name.
            if (contains(mission.personName, searchText) || contains(mission.endDate, searchText) ||
                    contains(mission.beginDate, searchText) || contains(mission.beginTime, searchText) ||
                    contains(mission.endTime, searchText) || contains(mission.name, searchText)) {
                missions.add(mission);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and cached in a ViewHolder only when no recycled row is
        // supplied; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_leave_mission_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        Mission mission = missions.get(position);
        // A missing person name is set as empty text, so a recycled row never shows the previous
        // mission's name.
        if (mission.personName != null)
            holder.name.setText(mission.personName);
        else
            holder.name.setText("");
        String beginTime;
        // Null or empty times show as --:--; for example, a beginTime of 09:00 with no endTime is
        // formatted into the from-until string as 09:00 and --:--.
        if (mission.beginTime != null && !mission.beginTime.isEmpty())
            beginTime = mission.beginTime;
        else
            beginTime = "--:--";
        String endTime;
        if (mission.endTime != null && !mission.endTime.isEmpty())
            endTime = mission.endTime;
        else endTime = "--:--";
        holder.time.setText(String.format(context.getString(R.string.base_fromUntilTime),
                beginTime, endTime));

        String beginDate;
        // Null dates become empty text, and only non-null dates go through
        // DatePicker.getBeautyDate.
        if (mission.beginDate == null)
            beginDate = "";
        else
            beginDate = DatePicker.getBeautyDate(mission.beginDate);
        String endDate;
        if (mission.endDate != null)
            endDate = DatePicker.getBeautyDate(mission.endDate);
        else
            endDate = "";
        holder.date.setText(String.format(context.getString(R.string.base_fromUntilDate),
                beginDate, endDate));

        // A name containing the marker text gets the hourly icon and any other name the daily one;
        // with a null name the icon is left as the view already had it.
        if (mission.name != null) {
            if (!missions.get(position).name.contains("ساعتی"))
                holder.icon.setImageResource(R.drawable.ic_daily_leave_mission);
            else
                holder.icon.setImageResource(R.drawable.ic_hour_leave_mission);
        }

        return convertView;
    }


    /**
     * Indexes the visible list, so the position must refer to the filtered rows currently shown.
     */
    public Mission getMission(int position) {
        return missions.get(position);
    }

    public void onMissionUpdate(Mission mission) {
        // An entry matches only when both id and missionId are equal; each match in the master
        // list is replaced, then the same is done in the visible list so the change shows now and
        // after any later search.
        for (int i = 0; i < masterMissions.size(); i++) {
            if (masterMissions.get(i).id == mission.id && masterMissions.get(i).missionId == mission.missionId) {
                masterMissions.set(i, mission);
            }
        }
        for (int i = 0; i < missions.size(); i++) {
            if (missions.get(i).id == mission.id && missions.get(i).missionId == mission.missionId) {
                missions.set(i, mission);
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView date;
        ImageView icon;
    }
}
