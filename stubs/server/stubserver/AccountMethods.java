/*
 * The three licence calls share one handler that always answers IsSuccess false with the fixed
 * message. Login checks grant type, connection string, both credentials, user and password in that
 * order, and each failure is a 400 whose body holds an error field. On success it returns a JWT
 * whose header says alg none and whose signature part is empty, expiring 86400 seconds after
 * issue.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Login, the licence calls (always refused: this stand-in activates no device), the push id,
 * the settings and the app's version.
 */
class AccountMethods {

    static final String LICENCE_REFUSED = "سرور جایگزین مجوز صادر نمی‌کند؛ ثبت دستگاه انجام نشد.";

    static void register(final BackendServer server) {
        BackendServer.Method licence = p -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("IsSuccess", false);
            reply.addProperty("ErrorMessage", LICENCE_REFUSED);
            reply.addProperty("Body", "");
            reply.addProperty("UserTicket", "");
            return reply.toString();
        };
        server.add("RegisterAndroidAccount", licence);
        server.add("MobileRegisterDemo", licence);
        server.add("AndroidValid", licence);

        server.add("loginAndroid", p -> login(server, p));

        server.add("SetPlayerID", p -> {
            JsonObject user = server.find("users", "UserID", p.num("userID"));
            if (user == null)
                return "-1";
            user.addProperty("PlayerID", p.str("playerID"));
            return "1";
        });

        server.add("GetSetting_Select", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement setting : server.array("settings"))
                if (setting.getAsJsonObject().get("Name").getAsString().equals(p.str("Name")))
                    rows.add(setting);
            return rows.toString();
        });

        server.add("GetAndroidVersion", p -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("IsSuccess", true);
            reply.addProperty("Body", server.data.get("androidVersionUrl").getAsString());
            return reply.toString();
        });
    }

    private static String login(BackendServer server, BackendServer.Params p) throws BackendServer.Failure {
        if (!p.str("grant_type").equals("password"))
            throw error("Error From Server");
        if (!p.str("connectionString").equals(server.data.get("connectionString").getAsString()))
            throw error("No Response From Client");
        if (p.str("username").isEmpty() || p.str("password").isEmpty())
            throw error("Username Or Password Is Incorrect");
        JsonObject user = server.find("users", "UserName", p.str("username"));
        if (user == null)
            throw error("User Not Exists In Database");
        if (!user.get("Password").getAsString().equals(p.str("password")))
            throw error("Password Is Incorrect");

        JsonObject person = server.find("persons", "UserID", user.get("UserID").getAsInt());
        JsonObject claim = new JsonObject();
        claim.addProperty("ID", user.get("UserID").getAsInt());
        claim.addProperty("Access", user.get("Access").getAsInt());
        claim.addProperty("UserName", user.get("UserName").getAsString());
        claim.addProperty("PersonnelID", person.get("ID").getAsString());
        claim.addProperty("Name", person.get("Name").getAsString());
        claim.addProperty("Family", person.get("Family").getAsString());
        JsonObject payload = new JsonObject();
        payload.addProperty("unique_name", user.get("UserName").getAsString());
        payload.addProperty("user", claim.toString());
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + 86400);

        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", 86399);
        return reply.toString();
    }

    private static BackendServer.Failure error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new BackendServer.Failure(400, body.toString());
    }
}
