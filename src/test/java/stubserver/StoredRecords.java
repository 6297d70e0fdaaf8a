package stubserver;

import com.google.gson.JsonArray;

/** Lets the tests read and change the stand-in's stored rows. */
public class StoredRecords {

    public static JsonArray of(BackendServer server, String name) {
        return server.array(name);
    }
}
