package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The background upload (LocationPersonnel_UpdateTime): the tracker's enter/exit events become
 * "traffics" rows of the user's points, its fixes the person's "tracks" rows (LOCATION-STORE.md).
 * Replies "0", the one reply the app takes as stored; "-1" when the user has no person or a list
 * can't be read, so that the app keeps its rows.
 */
class UploadMethods {

    static void register(final BackendServer server) {
        server.add("LocationPersonnel_UpdateTime", p -> {
            JsonObject person = server.find("persons", "UserID", p.num("UserID"));
            if (person == null || !p.str("LocationLst").startsWith("<root>") || !p.str("TrackingLst").startsWith("<root>"))
                return "-1";
            List<JsonObject> events = new ArrayList<>();
            List<JsonObject> tracks = new ArrayList<>();
            try {
                for (Map<String, String> item : LocationMethods.items(p.str("LocationLst"))) {
                    JsonObject event = new JsonObject();
                    event.addProperty("ID", Integer.parseInt(item.get("ID")));
                    event.addProperty("Time", Objects.requireNonNull(item.get("Time")));
                    event.addProperty("Type", Integer.parseInt(item.get("Type")));
                    events.add(event);
                }
                for (Map<String, String> item : LocationMethods.items(p.str("TrackingLst"))) {
                    JsonObject track = new JsonObject();
                    track.add("PersonnelID", person.get("ID"));
                    track.addProperty("Date", date(Long.parseLong(item.get("Time"))));
                    track.addProperty("Time", Long.parseLong(item.get("Time")));
                    track.addProperty("Latitude", Double.parseDouble(item.get("Latitude")));
                    track.addProperty("Longitude", Double.parseDouble(item.get("Longitude")));
                    track.addProperty("Status", Integer.parseInt(item.get("Status")));
                    tracks.add(track);
                }
            } catch (RuntimeException e) {
                return "-1";
            }

            // In the order they happened: an enter opens a row, an exit fills the open one (else
            // opens a row of its own).
            for (JsonObject event : events) {
                JsonObject point = server.find("points", "ID", event.get("ID").getAsInt());
                if (point == null || !point.get("PersonnelID").equals(person.get("ID")))
                    continue;
                JsonObject open = null;
                for (JsonElement element : server.array("traffics")) {
                    JsonObject traffic = element.getAsJsonObject();
                    if (traffic.get("TrafficID").getAsInt() == point.get("ID").getAsInt()
                            && traffic.get("ExitTime").getAsString().isEmpty())
                        open = traffic;
                }
                boolean enter = event.get("Type").getAsInt() == 1;
                if (!enter && open != null) {
                    open.add("ExitTime", event.get("Time"));
                    continue;
                }
                JsonObject traffic = new JsonObject();
                traffic.addProperty("ID", server.nextId("traffics"));
                traffic.add("TrafficID", event.get("ID"));
                traffic.add("EnterTime", enter ? event.get("Time") : new JsonPrimitive(""));
                traffic.add("ExitTime", enter ? new JsonPrimitive("") : event.get("Time"));
                server.array("traffics").add(traffic);
            }
            for (JsonObject track : tracks)
                server.array("tracks").add(track);
            return "0";
        });
    }

    /** The Persian date of the time in Tehran (3 h 30 min ahead of UTC), as DatePicker.getDate gives it then. */
    static String date(long time) {
        PersianCalendar calendar = new PersianCalendar(time + (3 * 60 + 30) * 60 * 1000);
        return String.format(Locale.US, "%d/%02d/%02d", calendar.getPersianYear(), calendar.getPersianMonth() + 1,
                calendar.getPersianDay());
    }
}
