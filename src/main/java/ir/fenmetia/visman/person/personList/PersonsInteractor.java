package ir.fenmetia.visman.person.personList;

/**
 * The interface for loading the persons for a {@link PersonsPresenter}.
 * In practice, this is implemented in a separate {@link PersonsInteractorImpl}.
 */
public interface PersonsInteractor {
	/**
	 * Returns nothing; the result arrives through the presenter's onPersonsRetrieved.
	 */
	void getPersons();
}
