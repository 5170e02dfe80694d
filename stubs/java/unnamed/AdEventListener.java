package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** Stands in for the app's interstitial listener base; the editor overrides what it needs. */
public class AdEventListener extends AdListener {
    public AdEventListener(Context context) {
    }
}
