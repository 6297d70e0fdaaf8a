/*
 * Covers loading persons for a date, the interactor's success and failure callbacks, the
 * list-position actions that open a person's points or tracks, and storing updated points.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface PersonsTrafficPresenter extends APIListener {
    void getPersonsTraffic(String date);

    void onPersonsTrafficRetrieved(List<Person> persons);

    void failedToGetPersonsTraffic();

    void showItemsTracks(int itemIndex);

    void openPersonTraffics(int personIdx);

    void onUpdatePoints(int selectedPersonId, List<Point> points);
}
