/*
 * Shows a list of requests as rows and filters them by text. getView reuses a recycled row, or
 * inflates a new one, through a cached ViewHolder. It fills the name, the type and the formatted
 * registration date, picks a status icon and tint, and sends a tap on the details area to the
 * presenter's openRequestDetails. search rebuilds the visible list from a snapshot taken in the
 * constructor and then asks the ListView to redraw.
 */
package ir.fenmetia.visman.request.myrequests.myRequestPage;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.Request;

import java.util.ArrayList;

public class MyRequestsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list drawn by getView. It starts as the very list the caller passed in, so search's
     * clear and add change that caller's list until an empty search swaps in a copy.
     */
    private ArrayList<Request> requests;
    private ArrayList<Request> masterRequests;
    private MyRequestsListPresenter presenter;

    public MyRequestsListAdapter(Context context, ArrayList<Request> entries,
                                 MyRequestsListPresenter
                                         presenter) {
        requests = entries;
        // Shallow snapshot of the entries at construction time; search always filters from this,
        // so rows dropped by one query come back for the next.
        masterRequests = (ArrayList<Request>) entries.clone();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds the row's child views so a recycled row is rebound without repeating findViewById.
     */
    private class ViewHolder {
        TextView name;
        TextView type;
        TextView date;
        ImageView icon;
        ImageView mark;
        LinearLayout show;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.layout_my_request_item, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.mark = (ImageView) view.findViewById(R.id.mark);
            holder.show =
                    (LinearLayout) view.findViewById(R.id.details_layout);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // Final so the click listener below captures the request this row shows now.
        final Request request = requests.get(i);
        holder.name.setText(request.personName);
        holder.type.setText(request.typeName);
        holder.date.setText("تاریخ ثبت : " + DatePicker
                .getBeautyDateTime(request.requestDate));
        // Status 0 gets the green accept icon, 1 and 2 the grey unknown icon, and 3 the red reject
        // icon. Any other value leaves whatever icon and tint the recycled row had before.
        switch (requests.get(i).status) {
            case 0:
                holder.mark.setImageResource(R.drawable.ic_accept);
                holder.mark.setColorFilter(ContextCompat
                                .getColor(context , R.color.md_light_green_600),
                        PorterDuff.Mode.SRC_IN);
                break;
            case 1:
            case 2:
                holder.mark.setImageResource(R.drawable.ic_unknown);
                holder.mark.setColorFilter(ContextCompat
                        .getColor(context , R.color.quantum_grey_600),
                        PorterDuff.Mode.SRC_IN);
                break;
            case 3:
                holder.mark.setImageResource(R.drawable.ic_reject);
                holder.mark.setColorFilter(ContextCompat
                        .getColor(context , R.color.md_red_800),
                        PorterDuff.Mode.SRC_IN);
                break;
        }

        // A new listener is set on every bind, replacing the one from the row's previous request.
        holder.show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.openRequestDetails(request);
            }
        });
        return view;
    }

    public void search(String text) {
        // An empty query restores a fresh copy of the snapshot; from then on requests no longer
        // shares storage with the caller's list.
        if (text.isEmpty()) {
            requests = (ArrayList<Request>) masterRequests.clone();
            notifyDataSetChanged();
            return;
        }
        requests.clear();
        // Keeps a request when any of the eight string fields contains the text as a
        // case-sensitive substring. For example, "ab" matches a typeName of "Tab" but not "TAB".
        // Each field must be non-null.
        for (Request current : masterRequests) {
            if (!(current.typeName.contains(text)
                    || current.beginTime.contains(text)
                    || current.endDate.contains(text)
                    || current.beginDate.contains(text)
                    || current.endTime.contains(text)
                    || current.personName.contains(text)
                    || current.target.contains(text)
                    || current.requestDate.contains(text)))
                continue;
            requests.add(current);
        }
        notifyDataSetChanged();
    }
}
