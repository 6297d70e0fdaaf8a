/*
 * Presenter for the selection screen. It forwards place lookups to the interactor and asks the
 * VismanLocationProvider singleton for the device location through a single listener. Both routes
 * end in view.showPlace with a GoogleLocation, and each failure becomes view.showErrorMessage with
 * a string resource id. onStop clears the view, and every callback checks it for null, so results
 * that arrive late are dropped.
 */
package ir.fenmetia.visman.geofence.trafficSelect;

import android.location.Location;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.geofence.location.VismanLocationListenerImpl;
import ir.fenmetia.visman.geofence.location.VismanLocationProvider;
import ir.fenmetia.visman.model.GoogleLocation;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

public class TrafficSelectPresenterImpl extends APIPresenter implements TrafficSelectPresenter {
    private TrafficSelectView view;
    private TrafficSelectInteractor interactor;

    TrafficSelectPresenterImpl(TrafficSelectView view) {
        this.view = view;
        this.interactor = new TrafficSelectInteractorImpl(this);
    }

    @Override
    public void getPlaceInfo(String placeId) {
        interactor.getPlaceInfo(placeId);
    }

    @Override
    public void getUserLocation() {
        // The anonymous listener reads the view field at callback time rather than capturing the
        // view, so a stop that happens before the fix arrives is respected.
        VismanLocationProvider.getInstance().addSingleListener(new VismanLocationListenerImpl() {
            @Override
            public void onStartReceivingLocation() {

            }

            @Override
            public void onLocation(Location location) {
                // Only latitude and longitude are set; id stays at its default because no place
                // lookup took place.
                GoogleLocation place = new GoogleLocation();
                place.latitude = location.getLatitude();
                place.longitude = location.getLongitude();

                if (view != null) view.showPlace(place);
            }

            @Override
            public void onPermissionDenied() {
                if (view != null) view.showErrorMessage(R.string.location_noPermission);
            }

            @Override
            public void onLocationTurnOff() {
                // GPS being off and a denied permission map to different messages.
                if (view != null) view.showErrorMessage(R.string.location_gpsIsTurnOff);
            }
        });
    }

    @Override
    public void onPlaceInfoRetrieved(GoogleLocation place) {
        if (view != null) view.showPlace(place);
    }

    @Override
    public void failedToGetPlaceInfo() {
        if (view != null) view.showErrorMessage(R.string.location_failedToGetPlaceInfo);
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        this.view = null;
        super.onStop();
    }
}
