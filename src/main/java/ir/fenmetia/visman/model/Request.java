/*
 * Holds one request record parsed from JSON by Gson, where each field takes the JSON key named in
 * its annotation, and lets the record pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same fifteen fields in the same order, and
 * that matching order is all that ties the two together. The CREATOR rebuilds instances from that
 * stream.
 */
package ir.fenmetia.visman.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Request implements Parcelable {


    @SerializedName("ID")
    public int id = 0;
    @SerializedName("RequestID")
    public int requestId = 0;
    @SerializedName("PersonnelID")
    public int personnelId = 0;
    @SerializedName("FullName")
    public String personName;
    @SerializedName("TypeName")
    public String typeName;
    /**
     * Gson fills this from "RequestDate", or from "DateReferre" when the JSON uses that key
     * instead, so both payload shapes land in the same field.
     */
    @SerializedName(alternate = "DateReferre", value = "RequestDate")
    public String requestDate;
    @SerializedName("BeginDate")
    public String beginDate;
    @SerializedName("BeginTime")
    public String beginTime;
    @SerializedName("EndTime")
    public String endTime;
    @SerializedName("EndDate")
    public String endDate;
    @SerializedName("Status")
    public int status;
    @SerializedName("RequestType")
    public int requestType;
    @SerializedName("Description")
    public String description;
    @SerializedName("Reciver")
    public String target;
    @SerializedName("Requester")
    public String demandant;
    /**
     * Not part of the Parcel stream, so a Request rebuilt through CREATOR always has 1 here from
     * the initializer, whatever the sender held.
     */
    public int conflictRes = 1;

    /**
     * Protected no-argument constructor, which Gson can reach through reflection; general callers
     * cannot call it from outside the package or subclasses.
     */
    protected Request() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, which is not declaration order: requestDate
     * comes after target. Moving a read without the matching write shifts every later value into
     * the wrong field.
     */
    protected Request(Parcel in) {
        id = in.readInt();
        requestId = in.readInt();
        personnelId = in.readInt();
        personName = in.readString();
        typeName = in.readString();
        beginDate = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        endDate = in.readString();
        status = in.readInt();
        requestType = in.readInt();
        description = in.readString();
        target = in.readString();
        requestDate = in.readString();
        demandant = in.readString();
    }

    /**
     * Lets Android rebuild Request objects and arrays from a Parcel by delegating to the protected
     * Parcel constructor.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(requestId);
        parcel.writeInt(personnelId);
        parcel.writeString(personName);
        parcel.writeString(typeName);
        parcel.writeString(beginDate);
        parcel.writeString(beginTime);
        parcel.writeString(endTime);
        parcel.writeString(endDate);
        parcel.writeInt(status);
        parcel.writeInt(requestType);
        parcel.writeString(description);
        parcel.writeString(target);
        parcel.writeString(requestDate);
        parcel.writeString(demandant);
    }
}
