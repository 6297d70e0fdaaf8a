/*
 * A mission type parsed by Gson: its numeric ID, its name, and the MissionType flag, stored as
 * isDaily.
 */
package ir.fenmetia.visman.model;

import com.google.gson.annotations.SerializedName;

public class MissionType {

    @SerializedName("ID")
    public int id;

    @SerializedName("Name")
    public String name;

    @SerializedName("MissionType")
    public boolean isDaily;
}
