/*
 * Dropdown list that positions itself under an anchor view, grows to fit the suggestions it is
 * given and reports taps by index to the subclass. The three-argument constructor stores the
 * context, places the list at the anchor's screen position and adds it to the given parent with
 * zero height. reloadData then swaps in a new adapter and animates the height to the content
 * estimate, capped at half the display height, and it relies on the context stored by that
 * constructor.
 */
package ir.fenmetia.visman.custom;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.utils.UIUtils;

public abstract class SuggestionList extends ListView {

    private Context context;

    private int[] edLoc = new int[2];
    private int[] edSize = new int[2];
    private int duration = 200;
    private View view, parent;
    private SuggestionList me;
    private String[] items;

    /**
     * Adapter over a plain string array; getItem and getItemId carry no data, so the clicked
     * position is the only link back to the array passed to reloadData.
     */
    private class ItemsAdapter extends BaseAdapter {

        private String[] items;
        private Context ctx;

        ItemsAdapter(Context c, String[] s) {

            items = s;
            ctx = c;

        }

        @Override
        public int getCount() {

            return items.length;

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

            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.layout_suggest_list_item, null);

            if (items[position].isEmpty())
                Log.e("", "test");

            TextView name = rowView.findViewById(R.id.item_name);
            name.setText(items[position]);

            return rowView;
        }
    }

    public SuggestionList(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public void reloadData(String[] items) {
        
        bringToFront();
        setVisibility(VISIBLE);
        
        setAdapter(new ItemsAdapter(context, items));

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // On a 1920 px tall display a 1200 px estimate is clamped to 960, while a 600 px estimate
        // is used as is. Both branches start from the current height, so repeated calls animate
        // from wherever the last one ended.
        if (getListViewHeight(this) > size.y / 2) {

            ResizeAnimation a = new ResizeAnimation(this, size.y / 2, getHeight());
            a.setDuration(duration);
            startAnimation(a);

        } else {

            ResizeAnimation a = new ResizeAnimation(this, getListViewHeight(this), getHeight());
            a.setDuration(duration);
            startAnimation(a);

        }
    }

    public SuggestionList(Context c, View p, View v) {

        super(c);

        me = this;
        context = c;
        view = v;
        parent = p;

        // Width and position are read once, here, from the anchor's current layout; the list does
        // not follow the anchor if it later moves or resizes.
        view.getLocationOnScreen(edLoc);

        edSize[0] = v.getWidth();
        edSize[1] = 0;

        setX(edLoc[0]);
        // The status bar height is subtracted to turn the screen position into the parent's
        // coordinates: an anchor at screen y 300 with height 120 and a 72 px status bar puts the
        // list's top at 348.
        setY(edLoc[1] + v.getMeasuredHeight() - UIUtils.getStatusBarHeight(c));

        ((ViewGroup) p).addView(this, edSize[0], 0);

        // Context.getDrawable exists only from API 21, so older versions set the background by
        // resource id.
        if (Build.VERSION.SDK_INT <= 20)
            setBackgroundResource(R.drawable.suggestion_shape);

        else
            setBackground(context.getDrawable(R.drawable.suggestion_shape));

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                onChoose(i);

            }
        });

    }

    public abstract void onChoose(int i);

    private int getListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        listView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The measured height of the whole list is used as the per-row height and multiplied by
        // the item count, plus one divider per item: a measured 48 px with 5 items and 2 px
        // dividers gives 48*5 + 5*2 = 250. An empty adapter gives 0.
        return listView.getMeasuredHeight() * (listAdapter.getCount()) + (listAdapter.getCount() * listView.getDividerHeight());
    }

    private class ResizeAnimation extends Animation {
        final int targetHeight;
        View view;
        int startHeight;

        public ResizeAnimation(final View view, final int targetHeight, final int startHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.startHeight = startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation of the layout height: going from 0 to 250, an interpolated time
            // of 0.4 gives 100. Writing the layout params and requesting layout on each frame is
            // what actually resizes the list.
            final int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
