/*
 * Screen operations the preview presenter calls: reading the points, filling the three texts, and
 * drawing or removing a circle, where the returned overlay is the handle for removal.
 */
package ir.fenmetia.visman.geofence.preview;

import ir.fenmetia.visman.custom.map.AreaOverly;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public interface PreviewPointsView extends APIView {

    List<Point> getPoints();

    void setName(String name);

    void setBeginTime(String time);

    void setEndTime(String time);

    AreaOverly showCircle(double lat, double lng, int radius);

    void removeCircle(AreaOverly overlay);

}
