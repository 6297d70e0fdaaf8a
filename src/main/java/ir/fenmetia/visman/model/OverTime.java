/*
 * An overtime record that adds only the requester's name to the fields inherited from Request. In
 * the parcel, the Request part is written first and the name last.
 */
package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OverTime extends Request implements Parcelable {

    @SerializedName("Name")
    public String personName;

    /**
     * The name must be read after super(in), because writeToParcel writes it after the Request
     * fields.
     */
    protected OverTime(Parcel in) {
        super(in);
        personName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(personName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OverTime> CREATOR = new Creator<OverTime>() {
        @Override
        public OverTime createFromParcel(Parcel in) {
            return new OverTime(in);
        }

        @Override
        public OverTime[] newArray(int size) {
            return new OverTime[size];
        }
    };
}
