/*
 * Holds the persons last loaded for a date and maps list positions to those Person objects.
 * Results go from the interactor to onPersonsTrafficRetrieved, which stores the list and sends
 * only full names to the view; later clicks index back into that stored list. The view is cleared
 * in onStop, and the retrieval and failure callbacks return early without it.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public class PersonsTrafficPresenterImpl extends APIPresenter implements PersonsTrafficPresenter {

    private PersonsTrafficView view;
    private PersonsTrafficInteractor interactor;
    /**
     * Set only on a successful retrieval; positions from the list index into it in display order.
     */
    private List<Person> persons;

    PersonsTrafficPresenterImpl(PersonsTrafficView view) {
        this.view = view;
        this.interactor = new PersonsTrafficInteractorImpl(this);
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getPersonsTraffic(String date) {
        interactor.getPersonnelTraffic(date);
    }

    @Override
    public void onUpdatePoints(int personnelId, List<Point> points) {
        // Replaces the points of every person with a matching id; -1 marks a result without an id
        // and changes nothing.
        if (personnelId != -1)
            for (Person person :
                    persons) {
                if (person.personnelId == personnelId)
                    person.points = points;
            }
    }

    @Override
    public void onPersonsTrafficRetrieved(List<Person> persons) {

        if (view == null) return;

        this.persons = persons;
        // Names are built in list order, so array index i matches persons.get(i).
        String[] personNames = new String[persons.size()];

        for (int i = 0; i < persons.size(); i++) {
            personNames[i] = persons.get(i).getFullName();
        }

        view.showPersons(personNames);
    }

    @Override
    public void failedToGetPersonsTraffic() {
        if (view == null) return;

        view.showFailedToReceiveData();
    }

    @Override
    public void showItemsTracks(int itemIndex) {
        if (view != null) {
            Person person = persons.get(itemIndex);
            // Tracks open for the date of the person's first point.
            view.showTracks(person.personnelId, person.points.get(0).date);
        }
    }

    @Override
    public void openPersonTraffics(int personIdx) {
        view.showTraffics(persons.get(personIdx).personnelId, persons.get(personIdx).points);
    }

    @Override
    public void onStop() {
        this.view = null;
        super.onStop();
    }
}
