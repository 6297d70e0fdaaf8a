/*
 * Holds one place result parsed by Gson: the place id, its description text, and lat/lng
 * coordinates.
 */
package ir.fenmetia.visman.model;

import com.google.gson.annotations.SerializedName;

public class GoogleLocation {

    @SerializedName("place_id")
    public String id;

    @SerializedName("description")
    public String description;

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

}
