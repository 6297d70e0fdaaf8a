/*
 * Backs the traffic points list: each row shows a point's name, begin and end time, and a state
 * label and icon chosen by its status. Status -1 is a rejection; 0 to 3 index statusNames and pick
 * the traffic, mission, leave or overtime icon, and for missions and leaves the label adds the
 * name of the type whose id matches the point's type. The adapter shows and filters the list it
 * was given in place, keeping a copy of the starting points so a search can be undone.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseListAdapter;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;

import java.util.ArrayList;
import java.util.List;

public class TrafficPointsAdapter extends BaseListAdapter {
    private static final int REJECT = -1;
    private static final int OVER_TIME = 3;
    private Context context;
    private List<Point> points;
    /**
     * Snapshot taken at construction; every search rebuilds points from it.
     */
    private List<Point> masterPoints;
    private String[] statusNames;
    private List<LeaveType> leaves;
    private List<MissionType> missions;

    public TrafficPointsAdapter(Context context, List<Point> points, List<LeaveType> leaves, List<MissionType> missions) {
        super(context);
        this.context = context;
        this.points = points;
        this.masterPoints = new ArrayList<>(points);
        this.leaves = leaves;
        this.missions = missions;
        // Order follows the status codes: index 0 traffic, 1 mission, 2 leave, 3 overtime.
        statusNames = new String[]{context.getString(R.string.traffic_name), context.getString(R.string.mission_name),
                context.getString(R.string.leave_name), context.getString(R.string.overTime_name)};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in the view's tag; new rows inflate the layout and
        // cache their child views there.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_person_points_item, null);
            holder.nameTV = convertView.findViewById(R.id.txt_name);
            holder.stateTV = convertView.findViewById(R.id.txt_state);
            holder.imageView = convertView.findViewById(R.id.state_icon);
            holder.beginTimeTV = convertView.findViewById(R.id.begin_time);
            holder.endTimeTV = convertView.findViewById(R.id.end_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Point point = points.get(position);
        holder.nameTV.setText(point.name);
        holder.beginTimeTV.setText(point.beginTime);
        holder.endTimeTV.setText(point.endTime);
        // Sets the generic status name first; the mission and leave cases below replace it when a
        // type matches, so status 1 with type 5 shows the mission name followed by the name of
        // mission type 5.
        if (point.status > REJECT) {
            holder.stateTV.setText(statusNames[point.status]);
        }
        switch (point.status) {
            // Rejected rows get a fixed deny label and the reject icon.
            case REJECT:
                holder.stateTV.setText(context.getText(R.string.traffic_deny));
                holder.imageView.setImageResource(R.drawable.ic_reject_blue);
                break;
            case 0:
                holder.imageView.setImageResource(R.drawable.ic_io_blue);
                break;
            case 1:
                holder.imageView.setImageResource(R.drawable.ic_mission_blue);
                for (MissionType missionType : missions) {
                    if (point.type == missionType.id) {
                        holder.stateTV.setText(statusNames[point.status] + " " + missionType.name);
                        break;
                    }
                }
                break;
            case 2:
                holder.imageView.setImageResource(R.drawable.ic_leave_blue);
                for (LeaveType leaveType : leaves) {
                    if (point.type == leaveType.id) {
                        holder.stateTV.setText(statusNames[point.status] + " " + leaveType.name);
                        break;
                    }
                }
                break;
            case OVER_TIME:
                holder.imageView.setImageResource(R.drawable.ic_overtime_blue);
                break;
        }
        return convertView;
    }

    @Override
    protected void onSearchText(String text) {
        // Filters in place: the caller's list is the one its row taps index. Empty text brings
        // back every point.
        points.clear();
        if (text.isEmpty()) {
            points.addAll(masterPoints);
            notifyDataSetChanged();
            return;
        }
        for (Point point : masterPoints) {
            // Case-sensitive substring match on name, begin time or end time, keeping the master
            // order.
            if (point.name.contains(text) || point.beginTime.contains(text) || point.endTime.contains(text)) {
                points.add(point);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        // No item lookup or stable ids are offered; callers work by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        public TextView stateTV;
        public TextView nameTV;
        public TextView beginTimeTV;
        public TextView endTimeTV;
        public ImageView imageView;
    }
}
