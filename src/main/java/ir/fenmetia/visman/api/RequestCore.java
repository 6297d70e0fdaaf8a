/*
 * Turns a SoapObject's properties into a URL-encoded query and sends it over HttpURLConnection on
 * a shared cached thread pool. For GET the query is appended to the URL, and for POST it is sent
 * as a form body. The static serverUrl must be set by init before any request that is not isUrl.
 * The outcome reaches the RequestListener on the worker thread by one of three paths: a 2xx
 * reply's body goes to onResponse, any other status's error body goes to onFailure, and any
 * IOException goes to onFailedToAccessInternet.
 */
package ir.fenmetia.visman.api;

import android.content.Context;

import ir.fenmetia.visman.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Sends one backend method as an HTTP request to server_url + method, off the main thread, and
 * hands the reply to its listener on that worker thread. With isUrl, method is an absolute URL
 * and the properties are appended to it as they are.
 */
public class RequestCore {

    /**
     * With a cached pool each request gets an idle thread or a new one, so slow requests don't
     * queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static String serverUrl;

    private final SoapObject request;
    private final String method;
    private final boolean isUrl;
    private boolean isPost;
    private String token;
    private RequestListener listener;

    public RequestCore(SoapObject request, String method, boolean isUrl) {
        this.request = request;
        this.method = method;
        this.isUrl = isUrl;
    }

    /**
     * Reads the backend's address from the server_url setting.
     */
    public static void init(Context context) {
        serverUrl = context.getString(R.string.server_url);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    void setPost(boolean isPost) {
        this.isPost = isPost;
    }

    void setToken(String token) {
        this.token = token;
    }

    public void sendRequest() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    private void send() {
        String query = query();
        String body;
        int status;
        try {
            // With isUrl no separator is added between method and query, so method must already
            // end in one, such as '?'.
            String url = isUrl ? method + query : serverUrl + method;
            // A GET puts the query in the URL only when there is one: method getX with a=1 gives
            // server_url + getX?a=1. A POST sends the query as the body instead.
            if (!isUrl && !isPost && !query.isEmpty())
                url += "?" + query;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (token != null && !token.isEmpty())
                connection.setRequestProperty("Authorization", "Bearer " + token);
            if (isPost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and waits within the 15 s connect and 30 s read
            // limits; a timeout is an IOException and takes the no-internet path.
            status = connection.getResponseCode();
            // Integer division picks the stream. 204 / 100 is 2, so the input stream is read; 404
            // / 100 is 4, so the error stream is read, and if that stream is null the body is
            // empty.
            body = read(status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
        } catch (IOException e) {
            listener.onFailedToAccessInternet();
            return;
        }
        // The listener is called outside the try, so an exception thrown by it isn't mistaken for
        // a connection failure.
        if (status / 100 == 2)
            listener.onResponse(body);
        else
            listener.onFailure(new Exception(body));
    }

    private String query() {
        StringBuilder query = new StringBuilder();
        try {
            for (int i = 0; i < request.getPropertyCount(); i++) {
                PropertyInfo property = request.getPropertyInfo(i);
                // String.valueOf turns a null value into the text null.
                String value = String.valueOf(property.getValue());
                if (query.length() > 0)
                    query.append('&');
                // isUrl values go in raw, so they must already be URL-safe. Otherwise names and
                // values are encoded as UTF-8, and a space, for example, becomes +.
                if (isUrl)
                    query.append(property.name).append('=').append(value);
                else
                    query.append(URLEncoder.encode(property.name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is a charset every Java platform must support, so encode does not throw here
            // in practice.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
        // The bytes are decoded once at the end, so a multi-byte character split across two
        // 4096-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }

    public interface RequestListener {
        void onResponse(String response);

        void onFailure(Exception e);

        void onFailedToAccessInternet();
    }
}
