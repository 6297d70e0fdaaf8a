/*
 * Callbacks the selection presenter uses to show a found place on the map, or an error given as a
 * string resource id.
 */
package ir.fenmetia.visman.geofence.trafficSelect;

import ir.fenmetia.visman.model.GoogleLocation;
import ir.fenmetia.visman.skeleton.view.APIView;

public interface TrafficSelectView extends APIView {
    void showPlace(final GoogleLocation place);

    void showErrorMessage(final int messageId);
}
