package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Lets the tests read and change the stand-in's stored rows. */
public class StoredRecords {

    public static JsonArray of(BackendServer server, String name) {
        return server.array(name);
    }

    /** The whole store, for its single values (androidVersionUrl...). */
    public static JsonObject data(BackendServer server) {
        return server.data;
    }
}
