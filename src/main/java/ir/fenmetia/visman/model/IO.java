/*
 * Carries one person's entry and exit record on top of the fields it inherits from Request. Gson
 * fills it from JSON keys such as EnterDate and WorkingHours, and it is passed between Android
 * components as a Parcelable. The parcel constructor reads the superclass fields first, then reads
 * six strings in exactly the order writeToParcel writes them.
 */
package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IO extends Request implements Parcelable {

    @SerializedName("Name")
    public String personName;

    @SerializedName("EnterDate")
    public String beginDate;

    @SerializedName("EnterTime")
    public String beginTime;

    @SerializedName("ExitTime")
    public String endTime;

    @SerializedName("ExitDate")
    public String endDate;

    @SerializedName("WorkingHours")
    public String workingTime;

    /**
     * The read order must match writeToParcel field for field; swapping any two reads would
     * quietly put values into the wrong strings.
     */
    protected IO(Parcel in) {
        super(in);
        beginDate = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        endDate = in.readString();
        personName = in.readString();
        workingTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(beginDate);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(endDate);
        dest.writeString(personName);
        dest.writeString(workingTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IO> CREATOR = new Creator<IO>() {
        @Override
        public IO createFromParcel(Parcel in) {
            return new IO(in);
        }

        @Override
        public IO[] newArray(int size) {
            return new IO[size];
        }
    };
}
