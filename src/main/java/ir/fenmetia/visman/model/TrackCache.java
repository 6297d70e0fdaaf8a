/*
 * Stores one location fix with its time and a status, and serves as a Gson-parsed object, a DBFlow
 * row through BaseModel and TrackCache_Table, and a Parcelable. The Parcel constructor reads
 * latitude, longitude, time and status in the same order that writeToParcel writes them.
 */
package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class TrackCache extends BaseModel implements Parcelable {

    /**
     * UNKNOWN is -1 so it differs from both real states; the int default 0 equals STOPPED, which
     * is the status of a fix made with the no-argument constructor.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_MOVING = 1;

    @SerializedName("Latitude")
    public double latitude;
    @SerializedName("Longitude")
    public double longitude;
    @SerializedName("Time")
    public long time;
    @SerializedName("Status")
    public int status;

    TrackCache(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        time = in.readLong();
        status = in.readInt();
    }

    public TrackCache() {
    }

    public TrackCache(double latitude, double longitude, long time, int status) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.status = status;
    }

    /**
     * Sorts in place into ascending time with a bubble sort. Each outer pass carries the latest
     * remaining fix to the end, and swaps happen only on strictly greater times, so equal times
     * keep their order. For times 30, 10, 20 the first pass gives 10, 30, 20 and then 10, 20, 30.
     * An empty or one-item list is left as is.
     */
    public static void sortTracksByDate(final List<TrackCache> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 1; j < (list.size() - i); j++) {
                TrackCache prev = list.get(j - 1);
                TrackCache current = list.get(j);
                if (prev.time > current.time) {
                    list.set(j - 1, current);
                    list.set(j, prev);
                }
            }
        }
    }


    public static final Creator<TrackCache> CREATOR = new Creator<TrackCache>() {
        @Override
        public TrackCache createFromParcel(Parcel in) {
            return new TrackCache(in);
        }

        @Override
        public TrackCache[] newArray(int size) {
            return new TrackCache[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeLong(time);
        parcel.writeInt(status);
    }

}
