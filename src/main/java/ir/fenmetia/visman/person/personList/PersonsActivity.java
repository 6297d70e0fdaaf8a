/*
 * Lists persons in a ListView with a search box that filters as the user types, and opens
 * PersonDetailsActivity for a tapped row. The list is cached in the static App.persons: on create,
 * a null or empty cache shows a loading indicator and fetches through PersonsPresenterImpl, which
 * calls back showPersons; otherwise the cached list is given to the presenter and shown at once.
 * Text changes and row taps are forwarded to the presenter, which keeps the filtered list that row
 * positions refer to.
 */
package ir.fenmetia.visman.person.personList;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.person.personDetails.PersonDetailsActivity;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonsActivity extends ViewActivity<PersonsPresenterImpl> implements PersonsView {

	@BindView(R.id.lv_persons_list) ListView listView;
	@BindView(R.id.et_personSearch) EditText searchET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Each keystroke triggers a filter; the presenter answers by calling showPersons
				// with the filtered list.
				getPresenter().onSearch(charSequence.toString());
			}
			@Override
			public void afterTextChanged(Editable editable) {}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes the presenter's current filtered list, the same list the
				// adapter was last given.
				getPresenter().onChoosePerson(i);
			}
		});
		if (App.persons == null || App.persons.isEmpty()) {
			showLoading();
			getPresenter().getPersons();
		} else {
			// This gives the presenter its master list, so search and row choice work without a
			// fetch.
			getPresenter().onPersonsRetrieved(App.persons);
			listView.setAdapter(new PersonsAdapter(this, (ArrayList<Person>) App.persons));
		}
	}

	@OnClick(R.id.btn_cancel) public void onCloseClick() {finishSelf();}

	@Override
	public void showPersonDetails(Person person) {
		Intent intent = new Intent(this, PersonDetailsActivity.class);
		// PersonDetailsActivity reads this with getParcelableExtra, so the Person travels as a
		// Parcelable.
		intent.putExtra(PersonDetailsActivity.EXTRA_PERSON, person);
		startActivity(intent);
	}

	@Override
	public PersonsPresenterImpl constructPresenter() { return new PersonsPresenterImpl(this);}

	@Override
	public void showPersons(final List<Person> persons) {
		// The cache takes whatever list is shown, including a filtered list passed in by the
		// presenter's onSearch.
		App.persons = persons;
		// Widgets are touched only on the UI thread because this is also reached from the fetch
		// callback.
		runOnUiThread(new Runnable() {
			public void run() {
				hideLoading();
				// The search box appears only once there is a list to filter.
				searchET.setVisibility(View.VISIBLE);
				listView.setAdapter(new PersonsAdapter(PersonsActivity.this, (ArrayList<Person>) persons));
			}
		});
	}

	@Override
	public int getLayoutId() { return R.layout.activity_person_list;}
}
