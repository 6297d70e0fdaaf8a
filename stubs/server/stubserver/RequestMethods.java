package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Requests: filed by one user for a person and sent to a receiver (a parent), who accepts,
 * rejects or forwards them. A stored request is a "requests" row in the app's Request keys, with
 * the filer's and receiver's user ids and the type id beside them; a forward moves it to the new
 * receiver and records the time as DateReferre.
 */
class RequestMethods {

    static final int ACCEPTED = 0;
    static final int PENDING = 1;
    static final int SHIFT = 5;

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

        // The requests the user filed, with the date they were filed.
        server.add("MyRequest_SelectAll", p -> {
            JsonArray mine = new JsonArray();
            for (JsonElement element : server.array("requests"))
                if (element.getAsJsonObject().get("RequesterUserID").getAsInt() == p.num("userID")) {
                    JsonObject request = element.getAsJsonObject().deepCopy();
                    request.remove("DateReferre");
                    mine.add(request);
                }
            return mine.toString();
        });

        // The pending requests the user is to answer; a forwarded one carries the date it was
        // forwarded (DateReferre) in place of the date it was filed.
        server.add("WaitingRequest_SelectAll", p -> {
            JsonArray waiting = new JsonArray();
            for (JsonElement element : server.array("requests")) {
                JsonObject request = element.getAsJsonObject().deepCopy();
                if (request.get("ReciverUserID").getAsInt() != p.num("userID")
                        || request.get("Status").getAsInt() != PENDING)
                    continue;
                if (request.has("DateReferre"))
                    request.remove("RequestDate");
                waiting.add(request);
            }
            return waiting.toString();
        });

        // The receiver's answer: Status 0 accepted, 3 rejected.
        server.add("Request_Update", p -> {
            JsonObject request = server.find("requests", "ID", p.num("ID"));
            if (request == null || request.get("RequestID").getAsInt() != p.num("requestID"))
                throw new BackendServer.Failure(404, "Unknown request " + p.num("ID"));
            request.addProperty("Status", p.num("Status"));
            return "{\"code\":0}";
        });

        // The receiver (RequesterID) hands the request on to ReciverID; it stays pending.
        server.add("ManageRequest_Insert", p -> {
            JsonObject request = server.find("requests", "RequestID", p.num("ID"));
            JsonObject receiver = server.find("persons", "UserID", p.num("ReciverID"));
            if (request == null || receiver == null
                    || request.get("ReciverUserID").getAsInt() != p.num("RequesterID"))
                throw new BackendServer.Failure(404, "Unknown request " + p.num("ID"));
            request.addProperty("ReciverUserID", p.num("ReciverID"));
            request.addProperty("Reciver", fullName(receiver));
            request.addProperty("DateReferre", p.str("DateReferre"));
            return "{\"code\":0}";
        });

        // A shift request against the person's current shift ("shifts": PersonnelID, ShiftID):
        // -1 when the person has no shift, 0 when it asks for the shift they already work or
        // another shift request of theirs for that date is accepted, else 1.
        server.add("CheckedComfilictShift", p -> {
            JsonObject request = server.find("requests", "RequestID", p.num("requestID"));
            if (request == null || request.get("RequestType").getAsInt() != SHIFT)
                throw new BackendServer.Failure(404, "Unknown shift request " + p.num("requestID"));
            JsonObject shift = server.find("shifts", "PersonnelID", request.get("PersonnelID").getAsInt());
            if (shift == null)
                return "-1";
            if (shift.get("ShiftID").getAsInt() == request.get("TypeId").getAsInt())
                return "0";
            for (JsonElement element : server.array("requests")) {
                JsonObject other = element.getAsJsonObject();
                if (other.get("RequestType").getAsInt() == SHIFT && other.get("Status").getAsInt() == ACCEPTED
                        && other.get("PersonnelID").equals(request.get("PersonnelID"))
                        && other.get("BeginDate").equals(request.get("BeginDate")))
                    return "0";
            }
            return "1";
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
