package com.androidnetworking.common;

/** Stand-in for a networking library's request priority. */
public enum Priority {
    MEDIUM
}
