/*
 * Sends login requests and turns the replies into LoginPresenter callbacks. login passes the
 * credentials to AuthenticationAPI with a LoginCallBack; a raw string reply is cut down to its
 * token payload, parsed as JSON and copied into the static User, while failures are sorted by
 * their exact message text.
 */
package ir.fenmetia.visman.authentication.login;

import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.services.AuthenticationAPI;
import ir.fenmetia.visman.model.User;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInteractorImpl implements LoginInteractor {

    private LoginPresenter listener;


    LoginInteractorImpl(LoginPresenter presenter) {
        this.listener = presenter;
    }


    @Override public void login(String userName, String pass) {
        Type loginResultsReference = new TypeToken<Result>() {}.getType();

        AuthenticationAPI.login(userName, pass, new LoginCallBack(loginResultsReference, this.listener));
    }


    private static class LoginCallBack extends APICallBack<Result, LoginPresenter> {

        public LoginCallBack(Type resultReference, LoginPresenter presenter) {
            super(resultReference, presenter);
        }

        @Override public void onResponse(Result response) {

        }


        @Override public void onFailure(Exception error) {
            String message = error.getMessage();
            if (message != null) {
                // Messages are matched as exact JSON strings, so any other wording or spacing
                // falls through to onConnectionToServerFailed, as does a null message.
                if (message.equals("{\"error\":\"Error From Server\"}")) {
                    listener.onErrorFromServer();
                } else if (message.equals("{\"error\":\"Username Or Password Is Incorrect\"}")) {
                    listener.onErrorFromDatabase();
                } else if (message.equals("{\"error\":\"Password Is Incorrect\"}")) {
                    listener.onPasswordIncorrect();
                } else if (message.equals("{\"error\":\"User Not Exists In Database\"}")) {
                    listener.onUsernameIncorrect();
                } else if (message.equals("{\"error\":\"No Response From Client\"}")) {
                    listener.onNoResponseFromClient();
                } else
                    listener.onConnectionToServerFailed();
            } else
                listener.onConnectionToServerFailed();
        }

        @Override public void onResponse(String response) {
            try {
                response = decodeJWT(response);
                JSONObject jsonObject = new JSONObject(response);
                // The id is stored before the check, so a reply with ID -1 leaves User with id -1
                // and its other fields unchanged.
                User.setId(jsonObject.getInt("ID"));
                if (User.getId() != -1) {
                    // Access 1 marks an admin; any other value clears the flag.
                    User.setIsAdmin(jsonObject.getInt("Access") == 1);
                    User.setUsername(jsonObject.getString("UserName"));
                    User.setPersonnelId(jsonObject.getString("PersonnelID"));
                    User.setName(jsonObject.getString("Name"));
                    User.setFamily(jsonObject.getString("Family"));

                    listener.onSuccessLogin();
                } else {
                    listener.onErrorFromAndroid();
                }

            } catch (JSONException e) {
                listener.onErrorFromAndroid();
            } catch (Exception e) {
                listener.onErrorFromAndroid();
            }
        }

        // Stores the raw token, then pulls the nested JSON object out of the JWT payload.
        public static String decodeJWT(String jwtEncoded) throws Exception {
            try {
                // Splitting on double quotes puts the first quoted value at index 3: for
                // {"token":"a.b.c"} the pieces are {, token, :, a.b.c, } so a.b.c is stored.
                User.setTokenString(jwtEncoded.split("\\\"")[3]);

                // Splitting the whole reply on dots makes index 1 the token's middle,
                // base64url-encoded part.
                String[] split = jwtEncoded.split("\\.");
                byte[] bytes = Base64.decode(split[1], Base64.URL_SAFE);
                // Text after the payload's second opening brace, up to the next closing brace, is
                // kept, unescaped and rewrapped: {"d":"{\"ID\":5}"} yields {"ID":5}. The nested
                // object must contain no braces of its own.
                String[] split1 = new String(bytes, "UTF-8").split("\\{");
                String[] split2 = split1[2].split("\\}");
                split2[0] = split2[0].replace("\\\"", "\"");
                split2[0] = '{' + split2[0];
                split2[0] = split2[0] + '}';
                return split2[0];
            } catch (UnsupportedEncodingException e) {
                // An empty result makes new JSONObject throw, which onResponse reports as
                // onErrorFromAndroid.
                return "";
            }
        }
    }
}
