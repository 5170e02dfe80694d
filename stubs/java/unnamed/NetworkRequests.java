package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a networking library: an asynchronous GET with the added parameters as a query string,
 * whose JSON object or error is reported on the main thread.
 */
public class NetworkRequests {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private NetworkRequests(String url) {
        this.url = url;
    }

    public static NetworkRequests newRequest(String url) {
        return new NetworkRequests(url);
    }

    public NetworkRequests addParameter(String name, String value) {
        params.put(name, value);
        return this;
    }

    public NetworkRequests setPriority(RequestPriority priority) {
        return this;
    }

    public NetworkRequests build() {
        return this;
    }

    public void getAsJsonObject(final JsonResponseListener listener) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final String body = RecommendedApi.get(url, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(body);
                        } catch (Exception e) {
                            listener.onError(new RequestError("No JSON object from " + url));
                        }
                        if (json != null) {
                            listener.onResponse(json);
                        }
                    }
                });
            }
        });
    }
}
