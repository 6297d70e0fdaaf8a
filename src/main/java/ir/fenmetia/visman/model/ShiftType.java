/*
 * Carries a shift type's name and numeric id, read from JSON keys "Name" and "ID".
 */
package ir.fenmetia.visman.model;

import com.google.gson.annotations.SerializedName;

public class ShiftType {

    @SerializedName("Name")
    public String name;
    @SerializedName("ID")
    public int id;
}
