/*
 * A leave type parsed by Gson: its numeric ID, its name, and the TypeOff flag, stored as isDaily.
 */
package ir.fenmetia.visman.model;

import com.google.gson.annotations.SerializedName;

public class LeaveType {

    @SerializedName("ID")
    public int id;

    @SerializedName("Name")
    public String name;

    @SerializedName("TypeOff")
    public boolean isDaily;
}
