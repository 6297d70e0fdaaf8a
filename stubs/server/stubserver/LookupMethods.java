package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The lookups the forms fill their lists from: persons, a user's parents (request targets) and
 * the leave, mission and shift types.
 */
class LookupMethods {

    static void register(final BackendServer server) {
        server.add("GetAllLeave", p -> server.array("leaveTypes").toString());
        server.add("GetAllMission", p -> server.array("missionTypes").toString());
        server.add("GetALLShift", p -> server.array("shiftTypes").toString());

        // An admin sees every person; anyone else only themselves.
        server.add("GetAllPersonnel", p -> {
            JsonObject user = server.find("users", "UserID", p.num("userID"));
            JsonArray persons = new JsonArray();
            for (JsonElement person : server.array("persons"))
                if (user != null && (user.get("Access").getAsInt() == 1
                        || person.getAsJsonObject().get("UserID").getAsInt() == p.num("userID")))
                    persons.add(person);
            return persons.toString();
        });

        // The persons a user's requests go to: the user's parent.
        server.add("Personnel_SelectParent", p -> {
            JsonObject user = server.find("users", "UserID", p.num("userID"));
            JsonArray parents = new JsonArray();
            if (user != null) {
                JsonObject parent = server.find("persons", "UserID", user.get("ParentUserID").getAsInt());
                if (parent != null)
                    parents.add(parent);
            }
            return parents.toString();
        });
    }
}
