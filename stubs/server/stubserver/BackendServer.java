/*
 * The request path after the slash picks a registered Method. The URL query and the form body fill
 * one Params, and body values win on a repeated key because the body is parsed second; Params
 * turns a missing key into "" or -1. Calls run one at a time under the server's lock against the
 * JSON store, which reset reloads from the seed resource. A Failure sends its own status and text,
 * any other runtime error sends 500, an unknown method sends 404, and an empty reply goes out with
 * no body.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server that answers each
 * backend method at /&lt;Method&gt; (query or form parameters) from a store seeded from seed.json,
 * doing the work the app expects of the real one. Start it with `main [port]` (default 8090).
 */
public class BackendServer {

    public interface Method {
        String call(Params params) throws Failure;
    }

    /** A reply with a non-2xx status; the app reads its body as the error. */
    public static class Failure extends Exception {
        final int status;

        public Failure(int status, String body) {
            super(body);
            this.status = status;
        }
    }

    /** The parameters of one call. */
    public static class Params extends HashMap<String, String> {
        public String str(String key) {
            String value = get(key);
            return value == null ? "" : value;
        }

        public int num(String key) {
            String value = get(key);
            return value == null || value.isEmpty() ? -1 : Integer.parseInt(value);
        }
    }

    static final Gson gson = new Gson();
    private final Map<String, Method> methods = new HashMap<>();
    private HttpServer http;
    JsonObject data;

    public BackendServer() {
        reset();
        AccountMethods.register(this);
        LookupMethods.register(this);
        PlaceMethods.register(this);
        RequestMethods.register(this);
        ReportMethods.register(this);
        RecordMethods.register(this);
        LocationMethods.register(this);
        UploadMethods.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new BackendServer().start(port);
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/");
    }

    /** Puts the store back to the seed data. */
    public synchronized void reset() {
        InputStream seed = BackendServer.class.getResourceAsStream("/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void add(String name, Method method) {
        methods.put(name, method);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Params params = new Params();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        int status = 200;
        String body;
        Method method = methods.get(name);
        try {
            if (method == null)
                throw new Failure(404, "Unknown method " + name);
            synchronized (this) {
                body = method.call(params);
            }
        } catch (Failure failure) {
            status = failure.status;
            body = failure.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String query, Params params) throws IOException {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // Store helpers

    JsonArray array(String name) {
        if (!data.has(name))
            data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The first object of the named array whose key holds value, or null. */
    JsonObject find(String name, String key, Object value) {
        for (JsonElement element : array(name)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(String.valueOf(value)))
                return object;
        }
        return null;
    }

    /** The next free ID of the named array. */
    int nextId(String name) {
        int max = 0;
        for (JsonElement element : array(name))
            max = Math.max(max, element.getAsJsonObject().get("ID").getAsInt());
        return max + 1;
    }
}
