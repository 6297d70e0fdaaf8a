/*
 * Describes one place with its schedule, coordinates and radius, the traffic records linked to it,
 * and status and flag values. Gson fills it from JSON, and it moves between Android components as
 * a Parcelable. Fields without SerializedName, such as enterTime, exitTime, action and isActive,
 * are matched under their own field names. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, with booleans stored as one byte each.
 */
package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Point implements Parcelable {

    public static final int NOTHING = 0, ADD = 1, DELETE = 2;
    public static final int STATUS_WAIT = 0, STATUS_MISSION = 1, STATUS_TRAFFIC = 2, STATUS_REJECT = -1;

    /**
     * Gson accepts either "ID" or "LocID" for this field; if both keys appear, the one processed
     * last wins.
     */
    @SerializedName(alternate = "LocID", value = "ID")
    public int trafficID;

    @SerializedName("Name")
    public String name;

    @SerializedName("Date")
    public String date;

    @SerializedName("BeginTime")
    public String beginTime;

    @SerializedName("EndTime")
    public String endTime;

    /**
     * These defaults stay in place when the JSON has no enterTime or exitTime key, because Gson
     * builds the object through the public no-argument constructor, so field initializers run.
     */
    public String enterTime = "ثبت نشده است!";
    public String exitTime = "ثبت نشده است!";

    @SerializedName("Longitude")
    public double longitude;

    @SerializedName("Latitude")
    public double latitude;

    @SerializedName("Radius")
    public int radius;

    /**
     * Starts as an empty list, so a point built locally or parsed without "Traffics" can be
     * iterated without a null check.
     */
    @SerializedName("Traffics")
    public List<Traffic> traffics = new ArrayList<>();

    public int action;

    @SerializedName("Status")
    public int status;

    @SerializedName("Type")
    public int type;

    @SerializedName("Flag")
    public boolean flag;

    public boolean isActive;

    public Point() {

    }

    /**
     * Must mirror writeToParcel one for one. Traffics are rebuilt with Traffic.CREATOR, and each
     * boolean is true for any non-zero byte.
     */
    protected Point(Parcel in) {
        trafficID = in.readInt();
        name = in.readString();
        date = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        enterTime = in.readString();
        exitTime = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        radius = in.readInt();
        traffics = in.createTypedArrayList(Traffic.CREATOR);
        action = in.readInt();
        status = in.readInt();
        type = in.readInt();
        flag = in.readByte() != 0;
        isActive = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(trafficID);
        parcel.writeString(name);
        parcel.writeString(date);
        parcel.writeString(beginTime);
        parcel.writeString(endTime);
        parcel.writeString(enterTime);
        parcel.writeString(exitTime);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeInt(radius);
        parcel.writeTypedList(traffics);
        parcel.writeInt(action);
        parcel.writeInt(status);
        parcel.writeInt(type);
        // Booleans are written as 1 or 0 because they are stored as single bytes; the constructor
        // reads them back in the same position.
        parcel.writeByte((byte) (flag ? 1 : 0));
        parcel.writeByte((byte) (isActive ? 1 : 0));
    }

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
