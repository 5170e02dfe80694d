/*
 * Runs the GET on a pool thread through RecommendedApi.get and posts the parsed JSON object, or an
 * ANError, to the main thread; setPriority is ignored here, unlike the library, which uses it to
 * order requests.
 */
package com.androidnetworking;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.RecommendedApi;

/**
 * Stand-in for a networking library: an asynchronous GET with the added parameters as a query string,
 * whose JSON object or error is reported on the main thread.
 */
public class AndroidNetworking {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private AndroidNetworking(String url) {
        this.url = url;
    }

    public static AndroidNetworking get(String url) {
        return new AndroidNetworking(url);
    }

    public AndroidNetworking addQueryParameter(String name, String value) {
        params.put(name, value);
        return this;
    }

    public AndroidNetworking setPriority(Priority priority) {
        return this;
    }

    public AndroidNetworking build() {
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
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
                            listener.onError(new ANError("No JSON object from " + url));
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
