package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

/**
 * Records: leaves, missions, overtimes and in/out (IO) rows, inserted and updated from the forms
 * and listed by period. A row is in a period when its dates overlap it (dates are zero-padded
 * "yyyy/MM/dd", so they compare as strings). An admin's lists hold everyone's rows, anyone else's
 * only their own person's. An unknown person, type or row is answered "-1".
 */
class RecordMethods {

    /** Sets a row from a call's properties, or returns false (row untouched) when a lookup fails. */
    interface Fill {
        boolean fill(JsonObject row, BackendServer.Params p);
    }

    static void register(final BackendServer server) {
        Fill leave = typed(server, "PerssonelID", "LeaveID", "leaveTypes", "TypeOff");
        insert(server, "Leave_Insert", "leaves", leave);
        update(server, "SignLeave_UpDate", "leaves", leave);
        server.add("SignLeave_Select", p -> select(server, "leaves", p.num("UserID"), p.str("Begindate"),
                p.str("EndDate"), "BeginDate", "EndDate",
                row -> row.get("TypeOff").getAsBoolean() == Boolean.parseBoolean(p.str("type"))));

        Fill mission = typed(server, "PersonnelID", "MissionID", "missionTypes", "MissionType");
        insert(server, "SignMission_Insert", "missions", mission);
        update(server, "SignMission_Update", "missions", mission);
        server.add("SignMission_Select", p -> select(server, "missions", p.num("UserID"), p.str("Begindate"),
                p.str("EndDate"), "BeginDate", "EndDate", row -> true));

        Fill overtime = (row, p) -> {
            JsonObject person = server.find("persons", "ID", p.num("PersonnelID"));
            if (person == null)
                return false;
            row.addProperty("PersonnelID", p.num("PersonnelID"));
            row.addProperty("Name", RequestMethods.fullName(person));
            for (String key : new String[]{"BeginDate", "EndDate", "BeginTime", "EndTime", "RequestDate", "Description"})
                row.addProperty(key, p.str(key));
            row.addProperty("UserID", p.num("UserID"));
            return true;
        };
        insert(server, "OvertimeSheet_Insert", "overtimes", overtime);
        update(server, "OvertimeSheet_Update", "overtimes", overtime);
        server.add("OvertimeSheet_Select", p -> select(server, "overtimes", p.num("UserID"), p.str("Begindate"),
                p.str("EndDate"), "BeginDate", "EndDate", row -> true));

        // The insert sends the dates as BeginDate and EndDate, the update as EnterDate and ExitDate.
        insert(server, "IOINFO_Insert", "ios", io(server, "BeginDate", "EndDate"));
        update(server, "IOINFO_Update", "ios", io(server, "EnterDate", "ExitDate"));
        server.add("IOINFO_Select", p -> select(server, "ios", p.num("UserID"), p.str("date"), p.str("date"),
                "EnterDate", "ExitDate", row -> true));
        server.add("IOINFO_SelectBetweenDate", p -> select(server, "ios", p.num("UserID"), p.str("BeginDate"),
                p.str("EndDate"), "EnterDate", "ExitDate",
                row -> row.get("PersonnelID").getAsInt() == p.num("PersonnelID")));
    }

    /** A leave or mission: its person, its type (name and daily flag) and the form's fields. */
    private static Fill typed(final BackendServer server, final String personKey, final String typeKey,
                              final String types, final String dailyKey) {
        return (row, p) -> {
            JsonObject person = server.find("persons", "ID", p.num(personKey));
            JsonObject type = server.find(types, "ID", p.num(typeKey));
            if (person == null || type == null)
                return false;
            row.addProperty(typeKey, p.num(typeKey));
            row.addProperty("PersonnelID", p.num(personKey));
            row.addProperty("FullName", RequestMethods.fullName(person));
            row.addProperty("Name", type.get("Name").getAsString());
            row.addProperty(dailyKey, type.get(dailyKey).getAsBoolean());
            row.addProperty("BeginDate", p.str("StartDate"));
            row.addProperty("EndDate", p.str("EndDate"));
            row.addProperty("BeginTime", p.str("StartTime"));
            row.addProperty("EndTime", p.str("EndTime"));
            row.addProperty("RequestDate", p.str("RequestDate"));
            row.addProperty("Description", p.str("DES"));
            row.addProperty("UserID", p.num("UserID"));
            return true;
        };
    }

    /** An in/out row, with the hours worked from enter to exit. */
    private static Fill io(final BackendServer server, final String enterDateKey, final String exitDateKey) {
        return (row, p) -> {
            JsonObject person = server.find("persons", "ID", p.num("PersonnelID"));
            if (person == null)
                return false;
            row.addProperty("PersonnelID", p.num("PersonnelID"));
            row.addProperty("Name", RequestMethods.fullName(person));
            row.addProperty("EnterDate", p.str(enterDateKey));
            row.addProperty("EnterTime", p.str("EnterTime"));
            row.addProperty("ExitDate", p.str(exitDateKey));
            row.addProperty("ExitTime", p.str("ExitTime"));
            // The app allows an exit on the enter's day or the next.
            int minutes = ReportMethods.minute(p.str("ExitTime")) - ReportMethods.minute(p.str("EnterTime"))
                    + (p.str(exitDateKey).equals(p.str(enterDateKey)) ? 0 : 24 * 60);
            row.addProperty("WorkingHours", String.format("%02d:%02d", minutes / 60, minutes % 60));
            row.addProperty("UserID", p.num("UserID"));
            return true;
        };
    }

    private static void insert(final BackendServer server, String method, final String rows, final Fill fill) {
        server.add(method, p -> {
            JsonObject row = new JsonObject();
            row.addProperty("ID", server.nextId(rows));
            if (!fill.fill(row, p))
                return "-1";
            server.array(rows).add(row);
            return row.get("ID").getAsString();
        });
    }

    private static void update(final BackendServer server, String method, final String rows, final Fill fill) {
        server.add(method, p -> {
            JsonObject row = server.find(rows, "ID", p.num("ID"));
            return row != null && fill.fill(row, p) ? row.get("ID").getAsString() : "-1";
        });
    }

    /** The rows the user may see whose dates overlap begin..end and that pass the filter. */
    private static String select(BackendServer server, String rows, int userId, String begin, String end,
                                 String beginKey, String endKey, Predicate<JsonObject> filter) {
        JsonObject user = server.find("users", "UserID", userId);
        JsonObject person = server.find("persons", "UserID", userId);
        JsonArray result = new JsonArray();
        for (JsonElement element : server.array(rows)) {
            JsonObject row = element.getAsJsonObject();
            if (user != null && (user.get("Access").getAsInt() == 1
                    || person != null && row.get("PersonnelID").getAsInt() == person.get("ID").getAsInt())
                    && row.get(beginKey).getAsString().compareTo(end) <= 0
                    && row.get(endKey).getAsString().compareTo(begin) >= 0
                    && filter.test(row))
                result.add(row);
        }
        return result.toString();
    }
}
