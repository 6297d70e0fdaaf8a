/*
 * Starts the profile request through BaseAPI and turns its outcome into one presenter callback.
 * The callback first parses the raw JSON as a list of ProfileInfo into
 * GetMyProfileInfoResponse.receipt, then passes the typed response on. Parse errors and request
 * failures go to failedToReceiveProfileInfo, and a lost connection goes to noInternetConnection.
 */
package ir.fenmetia.visman.person.myProfile;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.base.GetMyProfileInfoResponse;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.model.ProfileInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * this class collects user profile info using
 * {@link BaseAPI} and passes it to the presenter
 */
public class MyProfileInteractorImpl implements MyProfileInteractor {
    MyProfilePresenter presenter;

    public MyProfileInteractorImpl(MyProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getMyProfileInfo(int userID, int year, int month) {
        // The reply body is a JSON array, so the type given to gson is List<ProfileInfo>, not a
        // single object.
        Type type = 	new TypeToken<List<ProfileInfo>>(){}.getType();
        BaseAPI.getMyProfileInfo(userID, year, month, new GetMyProfileCallBack(type, presenter));

    }

    /**
     * Declared static so it holds no reference to the interactor, only to the presenter passed as
     * listener.
     */
    private static class GetMyProfileCallBack extends APICallBack<GetMyProfileInfoResponse,MyProfilePresenter>{

        public GetMyProfileCallBack(Type type, MyProfilePresenter listener) {
            super(type, listener);
        }
        @Override
        public void onResponse(GetMyProfileInfoResponse response) {
            listener.profileInfoRetrieved(response);
        }

        @Override
        public void onResponse(String response) {
            // Any exception from parsing becomes the failure callback, so malformed JSON never
            // reaches the presenter as data.
            try {
                GetMyProfileInfoResponse profileResponse = new GetMyProfileInfoResponse();
                profileResponse.receipt = gson.fromJson(response, type);
                onResponse(profileResponse);
            } catch (Exception e) {
                listener.failedToReceiveProfileInfo();
            }
        }

        @Override
        protected void onFailure(Exception error) {
            // super runs first so the base class's own handling happens before the presenter is
            // told.
            super.onFailure(error);
            listener.failedToReceiveProfileInfo();
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.noInternetConnection();
        }
    }
}
