package unnamed;

import org.json.JSONObject;

/** Stand-in for a networking library's JSON callback. */
public interface JsonResponseListener {
    void onResponse(JSONObject response);

    void onError(RequestError error);
}
