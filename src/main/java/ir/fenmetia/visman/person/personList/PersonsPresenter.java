package ir.fenmetia.visman.person.personList;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

/**
 * The interface for pre-presentation logic. This is implemented by a {@link PersonsPresenterImpl}.
 */
public interface PersonsPresenter extends APIListener {

	void getPersons();

	/**
	 * Called with the fetched list, or with the cached list when the screen opens again.
	 */
	void onPersonsRetrieved(List<Person> persons);

	/**
	 * constraint is the current search text; an empty one restores the full list.
	 */
	void onSearch(String constraint);

	void onChoosePerson(int index);
}
