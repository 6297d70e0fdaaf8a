package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The place search the map's geocoder asks for: the seed's places whose display_name holds the
 * query, at most limit of them.
 */
class PlaceMethods {

    static void register(final BackendServer server) {
        server.add("search", p -> {
            JsonArray places = new JsonArray();
            for (JsonElement place : server.array("places"))
                if (place.getAsJsonObject().get("display_name").getAsString().contains(p.str("q"))
                        && (p.num("limit") < 0 || places.size() < p.num("limit")))
                    places.add(place);
            return places.toString();
        });
    }
}
