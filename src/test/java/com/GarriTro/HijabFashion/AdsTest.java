/*
 * Robolectric test of MainActivity's interstitial counter. It calls testBackground three times and
 * checks that no dialog appears after the first two but the ad dialog shows on the third.
 * Dismissing that dialog and idling the main looper must leave interstitialAd holding a new
 * instance that is already loaded.
 */
package com.GarriTro.HijabFashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The interstitial shows on every third tool tap; closing it loads a fresh one. */
    @Test
    public void everyThirdToolTapShowsTheInterstitial() throws Exception {
        MainActivity activity = TestSupport.editor(false).get();
        activity.testBackground(null);
        activity.testBackground(null);
        assertNull(ShadowDialog.getLatestDialog());

        // Kept so the test can prove that dismissal swaps in a new object rather than reusing this
        // one.
        InterstitialAd shown = activity.interstitialAd;
        activity.testBackground(null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ViewGroup content = (ViewGroup) ad.findViewById(android.R.id.content);
        assertEquals("Ad", ((TextView) content.getChildAt(0)).getText().toString());

        ad.dismiss();
        // Runs the work queued by the dismissal before the replacement ad is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, activity.interstitialAd);
        assertTrue(activity.interstitialAd.isLoaded());
    }
}
