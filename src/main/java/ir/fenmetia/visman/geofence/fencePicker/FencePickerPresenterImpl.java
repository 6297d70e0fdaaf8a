/*
 * Mediates between the fence picker view and the interactor. View requests go to the interactor or
 * to the shared location provider, and their results come back here to be shown. After onStop
 * drops the view, late results and errors are discarded, because each callback checks for a null
 * view first.
 */
package ir.fenmetia.visman.geofence.fencePicker;

import android.location.Location;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.geofence.location.VismanLocationListenerImpl;
import ir.fenmetia.visman.geofence.location.VismanLocationProvider;
import ir.fenmetia.visman.model.GoogleLocation;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public class FencePickerPresenterImpl extends APIPresenter implements FencePickerPresenter {

    private FencePickerView view;
    private FencePickerInteractor interactor;

    FencePickerPresenterImpl(FencePickerView view) {
        this.view = view;
        // The interactor holds this presenter as its listener, so each result returns through the
        // callbacks below.
        this.interactor = new FencePickerInteractorImpl(this);
    }

    @Override
    public void onSearchLocation(String query) {
        // An empty query is skipped here as well as in the interactor.
        if (!query.isEmpty())
            interactor.getPlaceSuggestions(query);
    }

    @Override
    public void onSuggestionsRetrieved(List<GoogleLocation> suggestions) {
        // Copying the field to a local keeps the null check and the call on the same object, even
        // if onStop clears the field meanwhile. Suggestions arrive on the interactor's worker
        // thread.
        FencePickerView view = this.view;
        if (view != null)
            view.showSuggestions(suggestions);
    }

    @Override
    public void getPlaceInfo(String id) {
        interactor.getPlaceInfo(id);
    }

    @Override
    public void getUserLocation() {
        // Registers a single listener with the provider singleton. The listener reads the view
        // field when it fires, so a location or error arriving after onStop is dropped.
        VismanLocationProvider.getInstance().addSingleListener(new VismanLocationListenerImpl() {
            @Override
            public void onLocation(Location location) {
                // Only latitude and longitude are set; the place gets no id or description.
                GoogleLocation place = new GoogleLocation();
                place.latitude = location.getLatitude();
                place.longitude = location.getLongitude();
                if (view != null)
                    view.showPlace(place);
            }

            @Override
            public void onPermissionDenied() {
                if (view != null)
                    view.showErrorMessage(R.string.location_noPermission);
            }

            @Override
            public void onStartReceivingLocation() {

            }

            @Override
            public void onLocationTurnOff() {
                if (view != null)
                    view.showErrorMessage(R.string.location_gpsIsTurnOff);
            }
        });
    }

    @Override
    public void onPlaceInfoRetrieved(GoogleLocation place) {
        FencePickerView view = this.view;
        if (view != null)
            view.showPlace(place);
    }

    @Override
    public void failedToGetSuggestions() {
        FencePickerView view = this.view;
        if (view != null)
            view.showErrorMessage(R.string.location_failedToGetSuggestions);
    }

    @Override
    public void failedToGetPlaceInfo() {
        FencePickerView view = this.view;
        if (view != null)
            view.showErrorMessage(R.string.location_failedToGetPlaceInfo);
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        // Clearing the view first turns every later callback into a no-op.
        this.view = null;
        super.onStop();
    }
}
