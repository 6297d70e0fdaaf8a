/*
 * Builds up to five separate XML documents as strings, one each for IO, location, person, traffic
 * and track records. Each document has its own StringBuilder, which already holds an opening root
 * tag. Every add method appends one item element, and the matching pack method appends the closing
 * root tag and returns the text. So all adds for a document must come before its pack call, and
 * pack should run only once. All three addLocation overloads and addRemoveLocation write into the
 * same locations document.
 */
package ir.fenmetia.visman.model;

public class LocationXML {

    /**
     * Each builder starts with the root tag and a newline, so packing a document with no items
     * still gives "<root>\n</root>".
     */
    private final StringBuilder traffics = new StringBuilder("<root>\n");
    private final StringBuilder locations = new StringBuilder("<root>\n");
    private final StringBuilder persons = new StringBuilder("<root>\n");
    private final StringBuilder ios = new StringBuilder("<root>\n");
    private final StringBuilder trackCaches = new StringBuilder("<root>\n");

    public LocationXML() {
    }

    // Escapes XML markup characters in free text so it cannot break the document
    private static String escape(String text) {
        if (text == null)
            return null;
        // The ampersand is replaced first, so the ampersands added by &lt; and &gt; are not
        // escaped a second time. For example, a<b&c becomes a&lt;b&amp;c. A null input returns
        // null, which string concatenation then writes as the text null.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The time value is written unescaped; only name-like fields go through escape.
     */
    public void addIO(long id, String time, int type) {
        ios.append("<item>");
            ios.append("<ID>" + id + "</ID>");
            ios.append("<Time>" + time + "</Time>");
            ios.append("<Type>" + type + "</Type>");
        ios.append("</item>\n");
    }

    /**
     * The closing tag is appended to the builder itself, so any item added after this call lands
     * after </root>.
     */
    public String packIOs() {
        ios.append("</root>");
        return ios.toString();
    }

    /**
     * Numbers use Java's default text form: latitude 35.7 is written as 35.7, and a very small
     * value such as 0.0001 is written as 1.0E-4.
     */
    public void addLocation(String name, String beginTime, String endTime, double latitude,
                            double longitude, float radius) {
        locations.append("<item>");
            locations.append("<Name>" + escape(name) + "</Name>");
            locations.append("<BeginTime>" + beginTime + "</BeginTime>");
            locations.append("<EndTime>" + endTime + "</EndTime>");
            locations.append("<Latitude>" + latitude + "</Latitude>");
            locations.append("<Longitude>" + longitude + "</Longitude>");
            locations.append("<Radius>" + radius + "</Radius>");
        locations.append("</item>\n");
    }

    public void addLocation(long ID, String name, double latitude, double longitude, float radius,
                            String enterTime, String exitTime, int status, int type) {
        locations.append("<item>");
            // An ID of -1 is written as an empty ID element; any other value, including 0, is
            // written as it is.
            if (ID == -1)
                locations.append("<ID></ID>");
            else
                locations.append("<ID>" + ID + "</ID>");
            locations.append("<Name>" + escape(name) + "</Name>");
            locations.append("<Latitude>" + latitude + "</Latitude>");
            locations.append("<Longitude>" + longitude + "</Longitude>");
            locations.append("<Radius>" + radius + "</Radius>");
            locations.append("<Status>" + status + "</Status>");
            locations.append("<Type>" + type + "</Type>");
            locations.append("<EnterTime>" + enterTime + "</EnterTime>");
            locations.append("<ExitTime>" + exitTime + "</ExitTime>");
        locations.append("</item>");
    }

    public void addLocation(long ID, int personnelId, int status, int type) {
        locations.append("<item>");
            if (ID == -1)
                locations.append("<ID></ID>");
            else
                locations.append("<ID>" + ID + "</ID>");
            locations.append("<PersonnelID>" + personnelId + "</PersonnelID>");
            locations.append("<Status>" + status + "</Status>");
            locations.append("<Type>" + type + "</Type>");
        locations.append("</item>");
    }

    /**
     * Trace: addTraffic(5, "08:00", "17:00") followed by packTraffics returns
     * "<root>\n<item><ID>5</ID><EnterTime>08:00</EnterTime><ExitTime>17:00</ExitTime></item></root>".
     */
    public void addTraffic(long ID, String enterTime, String exitTime) {
        traffics.append("<item>");
            if (ID == -1)
                traffics.append("<ID></ID>");
            else
                traffics.append("<ID>" + ID + "</ID>");
            traffics.append("<EnterTime>" + enterTime + "</EnterTime>");
            traffics.append("<ExitTime>" + exitTime + "</ExitTime>");
        traffics.append("</item>");
    }

    public void addTrack(long time, double latitude, double longitude, int status) {
        trackCaches.append("<item>");
            trackCaches.append("<Time>" + time + "</Time>");
            trackCaches.append("<Latitude>" + latitude + "</Latitude>");
            trackCaches.append("<Longitude>" + longitude + "</Longitude>");
            trackCaches.append("<Status>" + status + "</Status>");
        trackCaches.append("</item>\n");
    }

    public String packTraffics() {
        traffics.append("</root>");
        return traffics.toString();
    }

    public void addPerson(int ID, String name, String family) {
        persons.append("<item>");
            persons.append("<ID>" + ID + "</ID>");
            persons.append("<Name>" + escape(name) + "</Name>");
            persons.append("<Family>" + escape(family) + "</Family>");
        persons.append("</item>");
    }

    public String packPersons() {
        persons.append("</root>");
        return persons.toString();
    }

    public String packTracks() {
        trackCaches.append("</root>");
        return trackCaches.toString();
    }

    /**
     * Same layout as the first addLocation overload, but with the ID first; here -1 gets no
     * special handling.
     */
    public void addRemoveLocation(long trafficID, String name, String beginTime, String endTime,
                                    double latitude, double longitude, float radius) {
        locations.append("<item>");
            locations.append("<ID>" + trafficID + "</ID>");
            locations.append("<Name>" + escape(name) + "</Name>");
            locations.append("<BeginTime>" + beginTime + "</BeginTime>");
            locations.append("<EndTime>" + endTime + "</EndTime>");
            locations.append("<Latitude>" + latitude + "</Latitude>");
            locations.append("<Longitude>" + longitude + "</Longitude>");
            locations.append("<Radius>" + radius + "</Radius>");
        locations.append("</item>\n");
    }

    public String packLocations() {
        locations.append("</root>");
        return locations.toString();
    }
}
