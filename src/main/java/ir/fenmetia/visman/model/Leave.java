package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcel layout: Request's fields first, then leaveId, name and isDaily.
 */
public class Leave extends Request implements Parcelable {

    @SerializedName("LeaveID")
    public int leaveId;

    /**
     * The name of the leave type.
     */
    @SerializedName("Name")
    public String name;

    /**
     * True for a daily leave, false for an hourly one.
     */
    @SerializedName("TypeOff")
    public boolean isDaily;

    public Leave() {
    }

    protected Leave(Parcel in) {
        super(in);
        leaveId = in.readInt();
        name = in.readString();
        isDaily = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(leaveId);
        dest.writeString(name);
        dest.writeByte((byte) (isDaily ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Leave> CREATOR = new Creator<Leave>() {
        @Override
        public Leave createFromParcel(Parcel in) {
            return new Leave(in);
        }

        @Override
        public Leave[] newArray(int size) {
            return new Leave[size];
        }
    };
}
