package ir.fenmetia.visman.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters of the form screens. On its own it is the empty list a form starts
 * with; subclasses show their rows and filter them in onSearchText.
 */
public class BaseListAdapter extends BaseAdapter {

    public BaseListAdapter(Context context) {
    }

    /**
     * Called with the text of the form's search bar on each change.
     */
    protected void onSearchText(String text) {
    }

    // Fields of a row may be missing, so a null value never matches
    protected static boolean contains(String value, String searchText) {
        return value != null && value.contains(searchText);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
