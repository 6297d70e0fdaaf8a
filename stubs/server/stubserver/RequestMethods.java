package stubserver;

import com.google.gson.JsonObject;

/**
 * Requests: filed by one user for a person and sent to a receiver (a parent), who accepts,
 * rejects or forwards them. A stored request is a "requests" row in the app's Request keys, with
 * the filer's and receiver's user ids and the type id beside them.
 */
class RequestMethods {

    static final int PENDING = 1;

    static void register(final BackendServer server) {
        server.add("Request_Insert", p -> {
            JsonObject person = server.find("persons", "ID", p.num("PersonnelID"));
            JsonObject requester = server.find("persons", "UserID", p.num("UserId"));
            JsonObject receiver = server.find("persons", "UserID", p.num("ReciverID"));
            String typeName = typeName(server, p.num("RequestType"), p.num("TypeId"));
            if (person == null || requester == null || receiver == null || typeName == null)
                return "-1";
            int id = server.nextId("requests");
            JsonObject request = new JsonObject();
            request.addProperty("ID", id);
            request.addProperty("RequestID", id);
            request.addProperty("PersonnelID", p.num("PersonnelID"));
            request.addProperty("FullName", fullName(person));
            request.addProperty("TypeName", typeName);
            request.addProperty("RequestDate", p.str("RequestDate"));
            request.addProperty("BeginDate", p.str("BeginDate"));
            request.addProperty("BeginTime", p.str("BeginTime"));
            request.addProperty("EndDate", p.str("EndDate"));
            request.addProperty("EndTime", p.str("EndTime"));
            request.addProperty("Status", PENDING);
            request.addProperty("RequestType", p.num("RequestType"));
            request.addProperty("Description", p.str("Description"));
            request.addProperty("Reciver", fullName(receiver));
            request.addProperty("Requester", fullName(requester));
            request.addProperty("TypeId", p.num("TypeId"));
            request.addProperty("RequesterUserID", p.num("UserId"));
            request.addProperty("ReciverUserID", p.num("ReciverID"));
            server.array("requests").add(request);
            return String.valueOf(id);
        });
    }

    static String fullName(JsonObject person) {
        return person.get("Name").getAsString() + " " + person.get("Family").getAsString();
    }

    /** RequestType: 1 leave, 2 mission, 3 overtime, 4 in/out (TypeId 0 enter, 1 exit), 5 shift. */
    static String typeName(BackendServer server, int requestType, int typeId) {
        JsonObject type;
        switch (requestType) {
            case 1:
                type = server.find("leaveTypes", "ID", typeId);
                return type == null ? null : type.get("Name").getAsString();
            case 2:
                type = server.find("missionTypes", "ID", typeId);
                return type == null ? null : type.get("Name").getAsString();
            case 3:
                return "اضافه کار";
            case 4:
                return typeId == 0 ? "ورود" : typeId == 1 ? "خروج" : null;
            case 5:
                type = server.find("shiftTypes", "ID", typeId);
                return type == null ? null : type.get("Name").getAsString();
            default:
                return null;
        }
    }
}
