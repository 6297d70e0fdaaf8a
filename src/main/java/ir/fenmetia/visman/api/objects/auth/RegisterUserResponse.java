/*
 * Registration reply whose fields are bound by Gson @SerializedName to the keys Body,
 * ErrorMessage, IsSuccess and UserTicket rather than to their Java names.
 */
package ir.fenmetia.visman.api.objects.auth;

import com.google.gson.annotations.SerializedName;

import ir.fenmetia.visman.api.objects.Result;

public class RegisterUserResponse extends Result {
    @SerializedName("Body")
    public String connectionString;

    @SerializedName("ErrorMessage")
    public String serverMessage;

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("UserTicket")
    public String serialNumber;

}
