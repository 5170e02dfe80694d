package com.facebook.ads;

import android.content.Context;

/** Stands in for NativeAd under its short name: a() sets the listener, c() loads. */
public class p extends NativeAd {
    public p(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(AdListener listener) {
        setAdListener(listener);
    }

    public void c() {
        loadAd();
    }
}
