/*
 * Takes search and location requests from the view, plus the interactor's results and failures for
 * the fence picker screen; it is also an APIListener.
 */
package ir.fenmetia.visman.geofence.fencePicker;

import ir.fenmetia.visman.model.GoogleLocation;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface FencePickerPresenter extends APIListener {
    void onSearchLocation(String query);
    void onSuggestionsRetrieved(List<GoogleLocation> suggestions);
    void getUserLocation();
    void getPlaceInfo(String id);
    void onPlaceInfoRetrieved(GoogleLocation place);
    void failedToGetSuggestions();
    void failedToGetPlaceInfo();
}
