package com.androidnetworking.error;

/** Stand-in for a networking library's request error. */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }
}
