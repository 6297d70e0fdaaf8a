/*
 * Turns a typed place name into candidate locations, and a place id into coordinates, and reports
 * each outcome to the presenter passed in. Suggestions come from the Nominatim geocoder on a new
 * thread, so their callbacks run off the calling thread. Place details come from the Google Place
 * Details endpoint through RequestCore. Every failure path of a lookup ends in that lookup's
 * failure callback.
 */
package ir.fenmetia.visman.geofence.fencePicker;

import android.location.Address;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.api.gson.NullStringToEmptyAdapterFactory;
import ir.fenmetia.visman.model.GoogleLocation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.osmdroid.bonuspack.location.GeocoderNominatim;

public class FencePickerInteractorImpl implements FencePickerInteractor {

    /**
     * Receives every result and failure callback from both lookups.
     */
    FencePickerPresenter listener;
    Gson gson;

    FencePickerInteractorImpl(FencePickerPresenter listener) {
        this.listener = listener;
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                .create();
    }

    @Override
    public void getPlaceSuggestions(final String place) {
        // Null or empty input returns without any callback, so the presenter hears nothing for it.
        if (place == null || place.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GeocoderNominatim geocoder = new GeocoderNominatim("Map");
                    geocoder.setOptions(true);
                    // Asks for at most 10 matches; this call does network I/O, which is why it
                    // runs on the worker thread.
                    List<Address> addresses = geocoder.getFromLocationName(place, 10);
                    List<GoogleLocation> locations = new ArrayList<>();
                    for (int i=0; i<addresses.size(); i++) {
                        Address address = addresses.get(i);
                        // keep only results inside Iran
                        if ("ir".equals(address.getCountryCode())) {
                            GoogleLocation location = new GoogleLocation();
                            // The id is the position in the unfiltered result list plus one, so if
                            // only results 0 and 2 are in Iran their ids are "1" and "3".
                            location.id = String.valueOf(i + 1);
                            location.latitude = address.getLatitude();
                            location.longitude = address.getLongitude();
                            Bundle bundle = address.getExtras();
                            // Without extras, the description keeps its default value.
                            if (bundle != null)
                                location.description = bundle.getString("display_name");
                            locations.add(location);
                        }
                    }
                    listener.onSuggestionsRetrieved(locations);
                } catch (Exception ex) {
                    listener.failedToGetSuggestions();
                }
            }
        }).start();
    }

    @Override
    public void getPlaceInfo(final String placeId) {
        try {
            String apiKey = "&key=YOUR_API_KEY";
            SoapObject request = new SoapObject();
            // The id is URL-encoded before the apiKey suffix is appended. A null id makes encode
            // throw, which the outer catch turns into failedToGetPlaceInfo.
            request.addProperty("placeid", URLEncoder.encode(placeId, "utf8") + apiKey);
            RequestCore requestCore = new RequestCore(request, "https://maps.googleapis.com/maps/api/place/details/json?", true);
            requestCore.setRequestListener(new RequestCore.RequestListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Coordinates are read from result.geometry.location, and the place keeps
                        // the requested id. If any of these objects or lat/lng is missing, parsing
                        // throws and the lookup is reported as failed.
                        JSONObject geometry = json.getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
                        GoogleLocation place = new GoogleLocation();
                        place.id = placeId;
                        place.latitude = geometry.getDouble("lat");
                        place.longitude = geometry.getDouble("lng");
                        listener.onPlaceInfoRetrieved(place);
                    } catch (Exception ex) {
                        listener.failedToGetPlaceInfo();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    listener.failedToGetPlaceInfo();
                }

                @Override
                public void onFailedToAccessInternet() {
                    listener.failedToGetPlaceInfo();
                }
            });
            requestCore.sendRequest();
        } catch (Exception ex) {
            listener.failedToGetPlaceInfo();
        }
    }
}
