package org.osmdroid.bonuspack.location;

import android.location.Address;
import android.os.Bundle;

import ir.fenmetia.visman.api.RequestCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for osmdroid bonuspack's GeocoderNominatim, which no registry serves: asks the app's
 * backend (server_url + "search", as RequestCore reads it) for the places whose name holds the
 * query, instead of nominatim.openstreetmap.org.
 */
public class GeocoderNominatim {

    private final String userAgent;

    public GeocoderNominatim(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Asks for the places' outlines too; the backend has none, so this changes nothing.
     */
    public void setOptions(boolean polygon) {
    }

    /**
     * Each place as an Address with its country code, latitude, longitude and, in its extras,
     * "display_name".
     */
    public List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        URL url = new URL(RequestCore.getServerUrl() + "search?q=" + URLEncoder.encode(locationName, "UTF-8")
                + "&limit=" + maxResults);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        int status = connection.getResponseCode();
        String body = read(status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream());
        connection.disconnect();
        if (status / 100 != 2)
            throw new IOException(body);
        List<Address> addresses = new ArrayList<>();
        try {
            JSONArray places = new JSONArray(body);
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                Address address = new Address(Locale.getDefault());
                address.setCountryCode(place.getString("country_code"));
                address.setLatitude(place.getDouble("lat"));
                address.setLongitude(place.getDouble("lon"));
                Bundle extras = new Bundle();
                extras.putString("display_name", place.getString("display_name"));
                address.setExtras(extras);
                addresses.add(address);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return addresses;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
