/*
 * Screen callbacks for the persons traffic flow: the names list, one person's points or tracks,
 * and a load failure.
 */
package ir.fenmetia.visman.geofence.personsTraffic;

import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public interface PersonsTrafficView extends APIView {
    void showPersons(String[] personNames);

    void showTraffics(int personnelId, List<Point> points);

    void showTracks(int personnelId, String date);

    void showFailedToReceiveData();
}
