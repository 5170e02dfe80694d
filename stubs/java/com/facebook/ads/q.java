package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stands in for NativeAdView under its short name; a() renders. */
public class q extends NativeAdView {

    public enum a {
        HEIGHT_120
    }

    public static View a(Context context, p ad, a type) {
        return render(context, ad, Type.valueOf(type.name()));
    }
}
