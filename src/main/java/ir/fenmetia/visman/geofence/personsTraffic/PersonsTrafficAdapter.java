/*
 * Turns an array of person names into list rows. Each row shows the name after a fixed label, and
 * has an icon that asks the presenter to show that person's tracks. Row positions also serve as
 * indexes into the presenter's person list, so the names array must keep the same order as that
 * list.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.fenmetia.visman.R;

public class PersonsTrafficAdapter extends BaseAdapter {

    private String[] personNames;
    private Context context;
    private PersonsTrafficPresenter presenter;

    public PersonsTrafficAdapter(Context context, String[] personNames, PersonsTrafficPresenter presenter) {
        this.personNames = personNames;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return personNames.length;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call, and its icon listener captures this position.
        view = LayoutInflater.from(context).inflate(R.layout.layout_person_traffics_list_item, null);
        ((TextView) view.findViewById(R.id.personTraffics_userName_tv)).setText("ترددهای : " + personNames[position]);
        view.findViewById(R.id.personTraffics_tracks_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position goes to the presenter as an index into its stored persons.
                presenter.showItemsTracks(position);
            }
        });
        return view;
    }
}
