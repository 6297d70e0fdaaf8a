/*
 * Looks up a place id through the Google Places details endpoint and turns the reply into a
 * GoogleLocation. The request goes through RequestCore with a SoapObject body whose placeid
 * property carries the encoded id followed by the key parameter. The lat and lng under
 * result.geometry.location are copied into a new GoogleLocation along with the id and passed to
 * onPlaceInfoRetrieved. Every failure path, whether encoding, sending, a network failure, no
 * internet or a malformed reply, ends in failedToGetPlaceInfo.
 */
package ir.fenmetia.visman.geofence.trafficSelect;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.api.gson.NullStringToEmptyAdapterFactory;
import ir.fenmetia.visman.model.GoogleLocation;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class TrafficSelectInteractorImpl implements TrafficSelectInteractor {
    TrafficSelectPresenter listener;
    Gson gson;

    TrafficSelectInteractorImpl(TrafficSelectPresenter presenter) {
        this.listener = presenter;
        gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
    }

    @Override
    public void getPlaceInfo(final String placeId) {
        final String url = "https://maps.googleapis.com/maps/api/place/details/json?";
        SoapObject bodyToSend = new SoapObject();
        try {
            // Only the place id is URL-encoded, so the appended "&key=" text stays literal and
            // acts as a second query parameter. An encoding failure is caught by the outer catch.
            bodyToSend.addProperty("placeid", URLEncoder.encode(placeId, "utf8") + "&key=YOUR_API_KEY");

            RequestCore request = new RequestCore(bodyToSend, url, true);
            request.setRequestListener(new RequestCore.RequestListener() {
                @Override
                public void onResponse(String result) {
                    try {
                        // Expects {"result":{"geometry":{"location":{"lat":..,"lng":..}}}}. A
                        // missing object or a non-numeric lat or lng throws, and the catch below
                        // reports the failure.
                        JSONObject location = new JSONObject(result)
                                .getJSONObject("result")
                                .getJSONObject("geometry").getJSONObject("location");
                        GoogleLocation place = new GoogleLocation();
                        place.id = placeId;
                        place.latitude = location.getDouble("lat");
                        place.longitude = location.getDouble("lng");

                        listener.onPlaceInfoRetrieved(place);
                    } catch (Exception e) {
                        listener.failedToGetPlaceInfo();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listener.failedToGetPlaceInfo();
                }

                @Override
                public void onFailedToAccessInternet() {
                    listener.failedToGetPlaceInfo();
                }
            });
            request.sendRequest();
        } catch (Exception e) {
            listener.failedToGetPlaceInfo();
        }
    }
}
