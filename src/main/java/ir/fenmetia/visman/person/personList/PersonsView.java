package ir.fenmetia.visman.person.personList;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

/**
 * Means of communicating between a {@link PersonsPresenterImpl} and a {@link PersonsActivity}.
 */
public interface PersonsView extends APIView {

	/**
	 * May be called from the fetch callback, off the UI thread.
	 */
	void showPersons(List<Person> persons);

	void showPersonDetails(Person person);

}
