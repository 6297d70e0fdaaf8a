/*
 * Describes a staff member, their contact and job details, and the list of points attached to
 * them. Gson fills it from JSON, and it travels between Android components as a Parcelable.
 * Writing and reading use the same field order, and the point list is rebuilt through Point's own
 * CREATOR. A static helper turns a list of people into display names.
 */
package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Person implements Parcelable {

    @SerializedName("UserID")
    public int userId;

    /**
     * JSON "ID" maps to personnelId, which is kept separate from the UserID value in userId.
     */
    @SerializedName(value = "ID")
    public int personnelId;

    @SerializedName("PersonnelCode")
    public String personnelCode;

    @SerializedName("Name")
    public String name;

    @SerializedName("Family")
    public String family;

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("Gender")
    public String gender;

    @SerializedName("CardNumber")
    public String cardNumber;

    @SerializedName("Job")
    public String job;

    @SerializedName("MobailContact")
    public String mobileContact;

    @SerializedName("Locations")
    public List<Point> points;

    public Person() {

    }

    /**
     * The reads follow writeToParcel's order exactly. A null point list written by writeTypedList
     * comes back as null, not as an empty list.
     */
    protected Person(Parcel in) {
        userId = in.readInt();
        personnelId = in.readInt();
        personnelCode = in.readString();
        name = in.readString();
        family = in.readString();
        displayName = in.readString();
        gender = in.readString();
        cardNumber = in.readString();
        job = in.readString();
        mobileContact = in.readString();
        points = in.createTypedArrayList(Point.CREATOR);
    }

    /**
     * Joins name and family with one space; a null part appears as the text null.
     */
    public String getFullName() {
        return name + " " + family;
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(userId);
        parcel.writeInt(personnelId);
        parcel.writeString(personnelCode);
        parcel.writeString(name);
        parcel.writeString(family);
        parcel.writeString(displayName);
        parcel.writeString(gender);
        parcel.writeString(cardNumber);
        parcel.writeString(job);
        parcel.writeString(mobileContact);
        parcel.writeTypedList(points);
    }

    /**
     * The result has the same length and order as the input, so index i names persons.get(i). An
     * empty list gives an empty array.
     */
    public static String[] fullNameList(List<Person> persons) {
        String[] fullNames = new String[persons.size()];
        for (int i=0; i<persons.size(); i++) {
            fullNames[i] = persons.get(i).getFullName();
        }
        return fullNames;
    }
}
