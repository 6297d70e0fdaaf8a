/*
 * Adapts a list of IO records to list rows and filters them by search text. It keeps two lists:
 * the unfiltered master copy taken at construction, and the visible list that getCount, getView
 * and getIO read. A search rebuilds the visible list from the master. onIOUpdate swaps an edited
 * record into both lists, so the change survives later searches.
 */
package ir.fenmetia.visman.io;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseListAdapter;
import ir.fenmetia.visman.model.IO;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for showing IOs in a list
 */
public class IOsAdapter extends BaseListAdapter {

    private Context context;
    private List<IO> ios;
    private List<IO> masterIOs;

    IOsAdapter(Context context, List<IO> ios) {
        super(context);
        this.context = context;
        this.ios = ios;
        // The master is a separate copy, so clearing the visible list during a search loses no
        // records.
        masterIOs = new ArrayList<>(ios);
    }

    public int getCount() {
        return ios.size();
    }

    @Override
    protected void onSearchText(String text) {
        // Empty text restores every record as a fresh copy of the master.
        if (text.isEmpty()) {
            ios = new ArrayList<>(masterIOs);
            notifyDataSetChanged();
            return;
        }
        ios.clear();
        // A record matches when the text appears in its person name, either date or either time;
        // for example, "08" keeps a record whose begin date contains "08".
        for (IO io : masterIOs)
            if (io.personName.contains(text) ||
                    io.endDate.contains(text) ||
                    io.beginDate.contains(text) ||
                    contains(io.beginTime, text) ||
                    contains(io.endTime, text))
                ios.add(io);
        notifyDataSetChanged();
    }

    public View getView(final int position, View layout, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows reuse the holder stored in their tag instead of looking the views up
        // again.
        if (layout == null) {
            holder = new ViewHolder();
            layout = LayoutInflater.from(context).inflate(R.layout
                    .layout_io_list_item, null);
            holder.name = (TextView) layout.findViewById(R.id.txt_date);
            holder.time = (TextView) layout.findViewById(R.id.txt_time);
            holder.workTime = (TextView) layout.findViewById(R.id.work_time);
            layout.setTag(holder);
        } else
            holder = (ViewHolder) layout.getTag();
        IO io = ios.get(position);
        // A null or empty time is shown as --:-- in the from-until text.
        String beginTime = (io.beginTime != null && !io.beginTime.isEmpty())? io.beginTime : "--:--";
        String endTime = (io.endTime != null && !io.endTime.isEmpty())? io.endTime : "--:--";
        holder.name.setText(io.personName);
        holder.time.setText(String.format(context.getString(R.string
                        .base_fromUntilTime),
                beginTime, endTime));
        holder.workTime.setText(io.workingTime);
        layout.setVisibility(View.VISIBLE);
        return layout;
    }

    /**
     * Every entry whose id equals the given IO's id is replaced in both lists; when nothing
     * matches, the lists stay as they are.
     */
    public void onIOUpdate(IO io) {
        //update the master
        for (int i = 0; i < masterIOs.size(); i++)
            if (masterIOs.get(i).id == io.id)
                masterIOs.set(i, io);
        for (int i = 0; i < ios.size(); i++)
            if (ios.get(i).id == io.id)
                ios.set(i, io);
        notifyDataSetChanged();
    }

    /**
     * Positions index the visible, possibly filtered list, not the master.
     */
    public IO getIO(int pos) {
        return ios.get(pos);
    }

    class ViewHolder {
        TextView name, time, workTime;
    }
}
