package com.google.android.gms.ads;

/** Stands in for the Mobile Ads AdRequest; carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
