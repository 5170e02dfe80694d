/*
 * Checks the home screen's two pick buttons and its back key. A gallery pick opens the editor with
 * the picture's URI, and the second button also sets the hide extra. A cancelled pick opens
 * nothing, and back opens the exit screen.
 */
package com.GarriTro.HijabFashion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The URI is only passed on as a string, so no file needs to exist behind it.
     */
    private static final Uri PICTURE = Uri.parse("content://media/external/images/media/7");

    /** Taps the button and answers the gallery request. */
    private ShadowActivity pick(int buttonId, int resultCode) {
        // Each call builds its own home screen, so the queue of started activities it returns
        // holds only this pick.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent request = shadow.getNextStartedActivity();
        // The button must first start a gallery request, and the answer to that request carries
        // PICTURE as its data.
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadow.receiveResult(request, resultCode, new Intent().setData(PICTURE));
        return shadow;
    }

    @Test
    public void pickOpensTheEditorWithThePicture() {
        Intent editor = pick(R.id.btn_pick, Activity.RESULT_OK).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(PICTURE.toString(), editor.getStringExtra("imageURL"));
        assertFalse(editor.hasExtra("hide"));

        Intent hidden = pick(R.id.btn_pick_hide, Activity.RESULT_OK).getNextStartedActivity();
        assertEquals(PICTURE.toString(), hidden.getStringExtra("imageURL"));
        assertTrue(hidden.hasExtra("hide"));

        // A cancelled pick starts nothing after the gallery request.
        assertNull(pick(R.id.btn_pick, Activity.RESULT_CANCELED).getNextStartedActivity());
    }

    @Test
    public void backOpensTheExitDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(RecomendedAppsDialog.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
