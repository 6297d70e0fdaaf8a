/*
 * Plan inserts parse the XML item lists and answer -1 when either list is empty, when BeginDate
 * sorts after EndDate as text, or when a person is unknown. Otherwise they reuse or save each
 * fence, store the plan, then add one point per day, person and fence, with IDs counting up from
 * nextId. Drafts are plans whose Title is not "-1". Updates change a point's Status and Type, set
 * Flag when either differs, and drop any of its traffics whose ID TimeLst lacks. Reads build each
 * point from its point, fence, plan and traffic rows, matched by ID.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.fenmetia.visman.utils.PersianDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Location plans: saved fences ("locations"), plans ("plans", the titled ones being drafts) and
 * the points a plan gives each of its persons at each of its fences on each day of its period
 * ("points", one row a day, whose ID is the trafficID the app sends back). A point's enter/exit
 * pairs are "traffics" rows and a person's uploaded fixes "tracks" rows (LOCATION-STORE.md).
 */
class LocationMethods {

    private static final Pattern ITEM = Pattern.compile("<item>(.*?)</item>", Pattern.DOTALL);
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

    static void register(final BackendServer server) {
        server.add("Location_Select", p -> server.array("locations").toString());

        server.add("LocationTrafficPersonnel_Insert", p -> {
            List<Map<String, String>> locations = items(p.str("LocationList"));
            List<Map<String, String>> persons = items(p.str("PeronnelList"));
            if (locations.isEmpty() || persons.isEmpty() || p.str("BeginDate").compareTo(p.str("EndDate")) > 0)
                return "-1";
            JsonArray personnelIds = new JsonArray();
            for (Map<String, String> person : persons) {
                if (server.find("persons", "ID", person.get("ID")) == null)
                    return "-1";
                personnelIds.add(Integer.parseInt(person.get("ID")));
            }
            JsonArray locationIds = new JsonArray();
            for (Map<String, String> location : locations)
                locationIds.add(location(server, location));
            int planId = server.nextId("plans");
            JsonObject plan = new JsonObject();
            plan.addProperty("ID", planId);
            for (String key : new String[]{"Title", "BeginDate", "EndDate", "BeginTime", "EndTime"})
                plan.addProperty(key, p.str(key));
            plan.addProperty("Status", p.num("Status"));
            plan.addProperty("Type", p.num("type"));
            plan.add("LocationIDs", locationIds);
            plan.add("PersonnelIDs", personnelIds);
            server.array("plans").add(plan);

            int id = server.nextId("points");
            // Days advance with nextDay, which carries into the next month past PersianDate's last
            // day and into the next year past month 12. The text comparison holds only for
            // zero-padded yyyy/MM/dd dates. For example, 1402/03/10 to 1402/03/12 with 2 persons
            // and 3 fences gives 3 × 2 × 3 = 18 points.
            for (String date = p.str("BeginDate"); date.compareTo(p.str("EndDate")) <= 0; date = nextDay(date))
                for (JsonElement personnelId : personnelIds)
                    for (JsonElement locationId : locationIds) {
                        JsonObject point = new JsonObject();
                        point.addProperty("ID", id++);
                        point.addProperty("PlanID", planId);
                        point.add("LocationID", locationId);
                        point.add("PersonnelID", personnelId);
                        point.addProperty("Date", date);
                        point.addProperty("Status", p.num("Status"));
                        point.addProperty("Type", p.num("type"));
                        point.addProperty("Flag", false);
                        server.array("points").add(point);
                    }
            return String.valueOf(planId);
        });

        // The titled plans whose title holds the text, with their fences and persons as the
        // {"root":{"item":[...]}} strings the form parses.
        server.add("LocationDraft_Select", p -> {
            JsonArray drafts = new JsonArray();
            for (JsonElement element : server.array("plans")) {
                JsonObject plan = element.getAsJsonObject();
                String title = plan.get("Title").getAsString();
                if (title.equals("-1") || !title.contains(p.str("Title")))
                    continue;
                JsonObject draft = new JsonObject();
                draft.addProperty("ID", plan.get("ID").getAsString());
                draft.addProperty("Title", title);
                draft.add("date", plan.get("BeginDate"));
                for (String key : new String[]{"BeginTime", "EndTime", "Status", "Type"})
                    draft.add(key, plan.get(key));
                draft.addProperty("LocationList", root(server, "locations", plan.getAsJsonArray("LocationIDs")));
                draft.addProperty("PeronnelList", root(server, "persons", plan.getAsJsonArray("PersonnelIDs")));
                drafts.add(draft);
            }
            return drafts.toString();
        });

        // The persons the user sees (an admin everyone, anyone else only themselves) that have
        // points on the date, each with its points as "Locations".
        server.add("LocationTrafficPersonnel_PersonnelSelect", p -> {
            JsonObject user = server.find("users", "UserID", p.num("UserID"));
            JsonArray persons = new JsonArray();
            for (JsonElement element : server.array("persons")) {
                JsonObject person = element.getAsJsonObject().deepCopy();
                JsonArray points = points(server, person.get("ID").getAsInt(), p.str("Date"));
                if (user != null && points.size() > 0 && (user.get("Access").getAsInt() == 1
                        || person.get("UserID").getAsInt() == p.num("UserID"))) {
                    person.add("Locations", points);
                    persons.add(person);
                }
            }
            return persons.toString();
        });

        server.add("TrafficPersonnel_SelectbyUserID", p -> ownPoints(server, p));
        server.add("LocaTraffPerson_LocSeleByUserID", p -> ownPoints(server, p));

        // Sets each point's status and type (a change locks it: Flag) and keeps of its traffics
        // those TimeLst still holds, with the times given; rows without an ID belong to no point.
        server.add("LocationTrafficPersonnel_Update", p -> {
            Map<String, Map<String, String>> times = new HashMap<>();
            for (Map<String, String> time : items(p.str("TimeLst")))
                times.put(time.get("ID"), time);
            List<JsonObject> points = new ArrayList<>();
            for (Map<String, String> item : items(p.str("LocTrafPersonnelLst"))) {
                JsonObject point = server.find("points", "ID", item.get("ID"));
                if (point == null)
                    throw new BackendServer.Failure(404, "Unknown point " + item.get("ID"));
                if (point.get("Status").getAsInt() != Integer.parseInt(item.get("Status"))
                        || point.get("Type").getAsInt() != Integer.parseInt(item.get("Type"))) {
                    point.addProperty("Status", Integer.parseInt(item.get("Status")));
                    point.addProperty("Type", Integer.parseInt(item.get("Type")));
                    point.addProperty("Flag", true);
                }
                points.add(point);
            }
            for (JsonObject point : points)
                for (Iterator<JsonElement> it = server.array("traffics").iterator(); it.hasNext(); ) {
                    JsonObject traffic = it.next().getAsJsonObject();
                    if (!traffic.get("TrafficID").equals(point.get("ID")))
                        continue;
                    Map<String, String> time = times.get(traffic.get("ID").getAsString());
                    if (time == null) {
                        it.remove();
                    } else {
                        traffic.addProperty("EnterTime", time.get("EnterTime"));
                        traffic.addProperty("ExitTime", time.get("ExitTime"));
                    }
                }
            return "{\"code\":0}";
        });

        server.add("LocaTrackMaster_Select", p -> {
            JsonArray tracks = new JsonArray();
            for (JsonElement element : server.array("tracks"))
                if (element.getAsJsonObject().get("PersonnelID").getAsInt() == p.num("PersonnelID")
                        && element.getAsJsonObject().get("Date").getAsString().equals(p.str("Date")))
                    tracks.add(element);
            return tracks.toString();
        });
    }

    /** The saved fence a plan's item names (by ID, else by name, centre and radius), saved if new. */
    private static int location(BackendServer server, Map<String, String> item) {
        String id = item.get("ID");
        if (id != null && !id.isEmpty() && !id.equals("0") && server.find("locations", "ID", id) != null)
            return Integer.parseInt(id);
        double latitude = Double.parseDouble(item.get("Latitude"));
        double longitude = Double.parseDouble(item.get("Longitude"));
        int radius = Math.round(Float.parseFloat(item.get("Radius")));
        for (JsonElement element : server.array("locations")) {
            JsonObject location = element.getAsJsonObject();
            if (location.get("Name").getAsString().equals(item.get("Name"))
                    && location.get("Latitude").getAsDouble() == latitude
                    && location.get("Longitude").getAsDouble() == longitude
                    && location.get("Radius").getAsInt() == radius)
                return location.get("ID").getAsInt();
        }
        JsonObject location = new JsonObject();
        location.addProperty("ID", server.nextId("locations"));
        location.addProperty("Name", item.get("Name"));
        location.addProperty("Latitude", latitude);
        location.addProperty("Longitude", longitude);
        location.addProperty("Radius", radius);
        server.array("locations").add(location);
        return location.get("ID").getAsInt();
    }

    private static String ownPoints(BackendServer server, BackendServer.Params p) {
        JsonObject person = server.find("persons", "UserID", p.num("UserID"));
        return person == null ? "[]" : points(server, person.get("ID").getAsInt(), p.str("Date")).toString();
    }

    /** A person's points on a date, as the app's Point: fence, plan times, state and traffics. */
    private static JsonArray points(BackendServer server, int personnelId, String date) {
        JsonArray points = new JsonArray();
        for (JsonElement element : server.array("points")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("PersonnelID").getAsInt() != personnelId || !row.get("Date").getAsString().equals(date))
                continue;
            JsonObject location = server.find("locations", "ID", row.get("LocationID").getAsInt());
            JsonObject plan = server.find("plans", "ID", row.get("PlanID").getAsInt());
            JsonObject point = new JsonObject();
            point.add("ID", row.get("ID"));
            for (String key : new String[]{"Name", "Latitude", "Longitude", "Radius"})
                point.add(key, location.get(key));
            point.add("Date", row.get("Date"));
            point.add("BeginTime", plan.get("BeginTime"));
            point.add("EndTime", plan.get("EndTime"));
            for (String key : new String[]{"Status", "Type", "Flag"})
                point.add(key, row.get(key));
            JsonArray traffics = new JsonArray();
            for (JsonElement traffic : server.array("traffics"))
                if (traffic.getAsJsonObject().get("TrafficID").equals(row.get("ID")))
                    traffics.add(traffic);
            point.add("Traffics", traffics);
            points.add(point);
        }
        return points;
    }

    /** The named rows of the ids, as {"root":{"item":[...]}} text. */
    private static String root(BackendServer server, String name, JsonArray ids) {
        JsonArray items = new JsonArray();
        for (JsonElement id : ids)
            items.add(server.find(name, "ID", id.getAsInt()));
        JsonObject item = new JsonObject();
        item.add("item", items);
        JsonObject root = new JsonObject();
        root.add("root", item);
        return root.toString();
    }

    /** The fields of each <item> of a list the app's LocationXML built. */
    static List<Map<String, String>> items(String xml) {
        List<Map<String, String>> items = new ArrayList<>();
        Matcher item = ITEM.matcher(xml);
        while (item.find()) {
            Map<String, String> fields = new HashMap<>();
            Matcher field = FIELD.matcher(item.group(1));
            while (field.find())
                fields.put(field.group(1), field.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
            items.add(fields);
        }
        return items;
    }

    /** The Persian day after "yyyy/MM/dd". */
    private static String nextDay(String date) {
        String[] d = date.split("/");
        int year = Integer.parseInt(d[0]), month = Integer.parseInt(d[1]), day = Integer.parseInt(d[2]) + 1;
        if (day > PersianDate.getLastDayOfMonth(year, month)) {
            day = 1;
            month++;
        }
        if (month > 12) {
            month = 1;
            year++;
        }
        return String.format(Locale.US, "%d/%02d/%02d", year, month, day);
    }
}
