package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/** Stand-in for a networking library's JSON callback. */
public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError error);
}
