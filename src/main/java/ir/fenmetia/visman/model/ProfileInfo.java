/*
 * Summary counters parsed by Gson: counts of absences, requests, leaves and presences, plus net
 * pay and the presence, overtime and delay totals.
 */
package ir.fenmetia.visman.model;

import com.google.gson.annotations.SerializedName;

public class ProfileInfo {

    @SerializedName("AbsenceCnt")
    public int AbsenceCnt;

    @SerializedName("RequestCnt")
    public int RequestCnt;

    @SerializedName("LeaveCnt")
    public int LeaveCnt;

    @SerializedName("PersenceCnt")
    public int PersenceCnt;

    @SerializedName("NetPay")
    public int NetPay;

    @SerializedName("PersenceSum")
    public int PersenceSum;

    @SerializedName("OverTimeSum")
    public int OverTimeSum;

    @SerializedName("DelaySum")
    public int DelaySum;
}
