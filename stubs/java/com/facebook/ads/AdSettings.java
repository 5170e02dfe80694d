package com.facebook.ads;

/** Stands in for Facebook Audience Network's AdSettings; stand-in ads need no test devices. */
public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
    }
}
