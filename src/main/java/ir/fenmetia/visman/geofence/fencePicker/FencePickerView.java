/*
 * Lets the presenter show an error string resource, a list of place suggestions or a single chosen
 * place.
 */
package ir.fenmetia.visman.geofence.fencePicker;

import ir.fenmetia.visman.model.GoogleLocation;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public interface FencePickerView extends APIView {
    void showErrorMessage(int messageResourceId);
    void showSuggestions(List<GoogleLocation> list);
    void showPlace(GoogleLocation place);
}
