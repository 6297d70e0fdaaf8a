/*
 * Calls LoginInteractorImpl directly with a presenter whose callbacks each write one word into
 * outcome, so a test waits for whichever callback fires and compares the word. It checks that a
 * good login stores the user's id, admin flag, name, personnel id and token. It also checks which
 * callbacks an empty password and an unknown connection string reach.
 */
package ir.fenmetia.visman.authentication.login;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.model.User;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginInteractorTest extends BackendTest {

    private String outcome;

    private final LoginPresenter presenter = new LoginPresenter() {
        public void login(String userName, String pass) { }
        public void onSuccessLogin() { outcome = "success"; }
        public void onErrorFromServer() { outcome = "server"; }
        public void onErrorFromAndroid() { outcome = "android"; }
        public void onErrorFromDatabase() { outcome = "database"; }
        public void onPasswordIncorrect() { outcome = "password"; }
        public void onUsernameIncorrect() { outcome = "username"; }
        public void onNoResponseFromClient() { outcome = "client"; }
        public void onConnectionToServerFailed() { outcome = "connection"; }
        public void onConnectionFailed(APICall call) { outcome = "offline"; }
        public void onServerError(APICall call, Exception e) { outcome = "error"; }
        public void onAPIError(APICall call, String code) { outcome = "api"; }
    };

    private String login(String userName, String password) {
        // Cleared before each call so that await waits for this login's callback and not one left
        // over from the previous call.
        outcome = null;
        new LoginInteractorImpl(presenter).login(userName, password);
        await(() -> outcome != null);
        return outcome;
    }

    @Test
    public void loginStoresTheUserFromTheToken() {
        storeRegistration();
        assertEquals("success", login("sara", "1234"));
        assertEquals(2, User.getId());
        assertFalse(User.isAdmin());
        assertEquals("سارا", User.getName());
        assertEquals("102", User.getPersonnelId());
        assertFalse(User.getTokenString().isEmpty());

        // The second login overwrites the stored user, which is why isAdmin now turns true.
        assertEquals("success", login("admin", "1234"));
        assertTrue(User.isAdmin());
    }

    @Test
    public void anEmptyPasswordAndAnUnknownDatabaseReachTheirCallbacks() {
        storeRegistration();
        assertEquals("database", login("sara", ""));
        // Only the connection string changes, so the same correct credentials now end in
        // onNoResponseFromClient.
        User.setConnectionString("Data Source=another");
        assertEquals("client", login("sara", "1234"));
    }
}
