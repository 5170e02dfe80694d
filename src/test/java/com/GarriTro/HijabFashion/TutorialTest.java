/*
 * Checks under Robolectric that a fresh editor walks through six showcase overlays in order, each
 * closed by its GOT IT button, and that a second editor then shows none. The helpers find overlays
 * among the decor view's children and advance the paused main looper so posted work runs.
 */
package com.GarriTro.HijabFashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Only direct children of the decor view are checked, so an overlay attached deeper would not
     * be counted.
     */
    static List<View> overlays(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) found.add(decor.getChildAt(i));
        }
        return found;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tourWalksSixStepsOnce() throws Exception {
        MainActivity activity = TestSupport.editor(false).get();
        // Advances main-looper time so any delayed work that opens the first overlay has run
        // before it is looked for.
        idle(1500);
        for (String title : new String[]{"Bachground", "Hijab Suit", "Add Text", "Texture", "Sticker", "Surprise"}) {
            List<View> shown = overlays(activity);
            // The title doubles as the failure message, so a failed check names its step.
            assertEquals(title, 1, shown.size());
            assertNotNull(TestSupport.text(shown.get(0), title));
            TestSupport.text(shown.get(0), "GOT IT").performClick();
            idle(600);
        }
        assertEquals(0, overlays(activity).size());

        MainActivity again = TestSupport.editor(false).get();
        idle(1500);
        assertEquals(0, overlays(again).size());
    }
}
