/*
 * Holds the full list of persons and a filtered working copy, and sits between PersonsActivity and
 * the interactor that fetches them. onPersonsRetrieved stores the incoming list as the master and
 * clones it into the working list. onSearch rebuilds the working list from the master and pushes
 * it to the view, and onChoosePerson maps a row position back into it. onStop drops the view so a
 * later fetch result is ignored.
 */
package ir.fenmetia.visman.person.personList;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.ArrayList;
import java.util.List;

/**
 * A concrete implementation of a {@link PersonsPresenter}.
 * creates an {@link PersonsInteractorImpl}
 */
public class PersonsPresenterImpl extends APIPresenter implements PersonsPresenter {


	private PersonsInteractor interactor;
	private PersonsView view;
	/**
	 * The working list: what the view shows and what onChoosePerson indexes.
	 */
	private ArrayList<Person> persons;
	/**
	 * The unfiltered list every search starts from; nothing here modifies it.
	 */
	private ArrayList<Person> masterPersons;

	PersonsPresenterImpl(PersonsView view) {
		this.view = view;
		this.interactor = new PersonsInteractorImpl(this);
	}

	@Override
	public void getPersons() {
		interactor.getPersons();
	}

	@Override
	public void onPersonsRetrieved(List<Person> persons) {
		if(view==null)
			return;
		masterPersons = (ArrayList<Person>) persons;
		// Cloning lets onSearch clear and refill the working list without touching the master; the
		// clone is shallow, so both lists share the same Person objects.
		this.persons = masterPersons == null ? null : (ArrayList<Person>) masterPersons.clone();
		if (persons != null)
			view.showPersons(persons);
	}

	@Override
	public void onSearch(String constraint) {
		if (masterPersons == null || masterPersons.isEmpty()) return;
		// An empty constraint restores the full list from a fresh clone.
		if (constraint.isEmpty()) {
			this.persons = (ArrayList<Person>) masterPersons.clone();
			view.showPersons(persons);
			return;
		}
		persons.clear();
		for (Person person : masterPersons) {
			// The match is a case-sensitive contains on full name or displayName: "ab" matches
			// displayName "xab1" but not "AB".
			if (person.getFullName().contains(constraint) || person.displayName.contains(constraint))
				persons.add(person);
		}
		view.showPersons(persons);
	}

	@Override
	public void onChoosePerson(int index) {
		view.showPersonDetails(persons.get(index));
	}

	@Override
	public void onStop() {
		super.onStop();
		view = null;
	}

	@Override
	public APIView getAPIView() {
		return null;
	}
}
