/*
 * Turns a list of Person objects into rows showing the full name, displayName and a gender icon.
 * Rows are recycled: a new row is inflated only when no convertView is given, and its child views
 * are cached in a ViewHolder stored as the row's tag.
 */
package ir.fenmetia.visman.person.personList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.Person;

import java.util.ArrayList;

/**
 * Adapter class for the person list
 */
public class PersonsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's list is kept as is rather than copied, so getCount follows that list's current
	 * size.
	 */
	private ArrayList<Person> persons;

	/**
	 * constructor
	 */
	PersonsAdapter(Context context, ArrayList<Person> personts) {
		super();
		inflater = LayoutInflater.from(context);
		persons = personts;
	}

	public int getCount() {
		return persons.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// convertView is null when the ListView has no recycled row to offer; otherwise its tag
		// already holds the ViewHolder set when it was inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_person_row_item, null);
			viewHolder.personImage = convertView.findViewById(R.id.person_icon);
			viewHolder.personName = convertView.findViewById(R.id.person_name);
			viewHolder.personCode = convertView.findViewById(R.id.person_code);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each call because a recycled row still shows the previous person's
		// values.
		Person person = persons.get(position);
		viewHolder.personName.setText(person.getFullName());
		viewHolder.personCode.setText(person.displayName);
		// Only exactly "M" selects the man icon; any other value, including lower-case "m", shows
		// the woman icon, and gender must be non-null.
		if (person.gender.equals("M"))
			viewHolder.personImage.setImageResource(R.drawable.man);
		else
			viewHolder.personImage.setImageResource(R.drawable.woman);

		return convertView;
	}

	/**
	 * Holds the three row views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static class ViewHolder {
		ImageView personImage;
		TextView personName;
		TextView personCode;
	}
}
