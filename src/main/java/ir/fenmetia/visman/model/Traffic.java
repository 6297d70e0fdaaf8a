/*
 * Parcelable Gson model of one point's enter and exit times. The parcel order (id, then enterTime,
 * then exitTime) must stay the same in writeToParcel and in the Parcel constructor, since the
 * fields are read back by position.
 */
package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One enter/exit pair of a point. Times are "HH:mm", or "" while not recorded.
 */
public class Traffic implements Parcelable {

    @SerializedName("ID")
    private long id;

    /**
     * Starting at "" keeps a new or parsed Traffic free of null times when the reply omits the
     * field. Gson keeps this initialiser because it builds the object with the no-arg constructor.
     */
    @SerializedName("EnterTime")
    private String enterTime = "";

    @SerializedName("ExitTime")
    private String exitTime = "";

    public Traffic() {

    }

    protected Traffic(Parcel in) {
        id = in.readLong();
        enterTime = in.readString();
        exitTime = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getEnterTime() {
        return enterTime;
    }

    /**
     * The setters accept any string, null included.
     */
    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(enterTime);
        parcel.writeString(exitTime);
    }

    public static final Creator<Traffic> CREATOR = new Creator<Traffic>() {
        @Override
        public Traffic createFromParcel(Parcel in) {
            return new Traffic(in);
        }

        @Override
        public Traffic[] newArray(int size) {
            return new Traffic[size];
        }
    };
}
