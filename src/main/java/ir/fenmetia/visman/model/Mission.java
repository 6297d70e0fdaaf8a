package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcel layout: Request's fields first, then missionId, name and isDaily.
 */
public class Mission extends Request implements Parcelable {

    @SerializedName("MissionID")
    public int missionId;

    /**
     * The name of the mission type.
     */
    @SerializedName("Name")
    public String name;

    /**
     * True for a daily mission, false for an hourly one.
     */
    @SerializedName("MissionType")
    public boolean isDaily;

    public Mission() {
    }

    protected Mission(Parcel in) {
        super(in);
        missionId = in.readInt();
        name = in.readString();
        isDaily = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(missionId);
        dest.writeString(name);
        dest.writeByte((byte) (isDaily ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Mission> CREATOR = new Creator<Mission>() {
        @Override
        public Mission createFromParcel(Parcel in) {
            return new Mission(in);
        }

        @Override
        public Mission[] newArray(int size) {
            return new Mission[size];
        }
    };
}
