/*
 * Abstract dialog listing Point entries by name and radius, each row with a remove button. The
 * adapter works on the very list object passed to the constructor, so removals also show in the
 * caller's list. After each removal the subclass's onRemoveItem hook receives the removed
 * position, and the dialog closes itself once the list is empty. Clicking a row only redraws the
 * list.
 */
package ir.fenmetia.visman.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationsDialog extends Dialog
{
    private Context context;
    private ListView listView;
    private ItemsAdapter adapter;
    /**
     * The first constructor replaces this with the caller's list; the themed constructor keeps
     * this empty one.
     */
    private ArrayList<Point> list = new ArrayList<>();

    /**
     * Called after the item has been removed and the adapter notified, with the position the item
     * held before removal.
     */
    public abstract void onRemoveItem(int position);

    public LocationsDialog(Context context, ArrayList<Point> list) {
        super(context);
        this.list = list;
        this.context = context;
    }

    public LocationsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a Dialog rejects window features requested
        // after its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_select);

        listView = findViewById(R.id.list_view);

        adapter = new ItemsAdapter(context,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /**
     * getItem and getItemId return null and 0, so only getCount and getView feed the ListView.
     */
    private class ItemsAdapter extends BaseAdapter
    {
        private List<Point> items;
        private Context ctx;

        ItemsAdapter(Context ctx,List<Point> list)
        {
            items = list;
            this.ctx= ctx;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            // A new row is inflated on each call and the recycled view argument is ignored, so
            // every bind builds fresh listeners.
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = layoutInflater.inflate(R.layout.layout_location_list_item,null);
            TextView title = convertView.findViewById(R.id.txt_title);
            TextView radius = convertView.findViewById(R.id.txt_radius);
            ImageButton removeBTN = convertView.findViewById(R.id.remove_img_btn);

            Point point = items.get(position);

            title.setText(point.name);
            // The radius line is the location_radius string, a space, then the raw radius value; a
            // radius of 150 gives the label followed by " 150".
            radius.setText(LocationsDialog.this.getContext().getString(R.string.location_radius) + " " + point.radius);

            removeBTN.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // position is the one captured when this row was bound; notifyDataSetChanged
                    // makes the list rebuild its rows, so the remaining buttons get their shifted
                    // positions.
                    items.remove(position);
                    adapter.notifyDataSetChanged();
                    onRemoveItem(position);
                    // Closes the dialog once the last entry has been removed.
                    if(items.isEmpty())
                        dismiss();
                }
            });

            return convertView;
        }
    }
}
