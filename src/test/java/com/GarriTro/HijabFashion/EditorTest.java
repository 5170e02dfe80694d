/*
 * Drives the editor screen under Robolectric and checks what its buttons do: the picked picture
 * with its frame and background, the frame and background lists, the sticker grid, the brush page,
 * saving, leaving and the logo button. Every test gets a fresh editor from TestSupport.editor,
 * which first resets the editor's shared statics. Tests act on the editor through clicks and
 * synthetic touch events. The helpers drag, moves and pixels turn a gesture or a drawing into a
 * yes-or-no answer that the tests can assert on.
 */
package com.GarriTro.HijabFashion;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.GarriTro.HijabFashion.util.CustomPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Reads the drawable resource that a view's background was created from, through the
     * Robolectric shadow of that drawable, so a frame or background choice can be compared by
     * resource id.
     */
    private static int resId(MainActivity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** A one-finger drag; true when the view took the touch. */
    private static boolean drag(View v) {
        // Only the result of ACTION_DOWN is kept: a view that declines the down gets none of the
        // rest of the gesture, so the down alone decides whether the view took the touch. The
        // finger then moves from (10,10) to (60,50), which is 50 px right and 40 px down.
        boolean taken = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 50, 0));
        return taken;
    }

    private static boolean moves(ImageView picture) {
        // A copy, so the comparison still sees the state before the drag if the view changes its
        // matrix in place.
        Matrix before = new Matrix(picture.getImageMatrix());
        drag(picture);
        return !before.equals(picture.getImageMatrix());
    }

    @Test
    public void opensWithPictureFrameAndBackground_hideDropsTheFrame() throws Exception {
        MainActivity a = TestSupport.editor(false).get();
        ImageView picture = a.findViewById(R.id.imageView_bg);
        // 40 is the width of the 40 x 30 picture that TestSupport.picture writes, so the picked
        // image is the one shown.
        assertEquals(40, picture.getDrawable().getIntrinsicWidth());
        // frames7 and b2 are the frame and background shown before any choice is made.
        assertEquals(R.drawable.frames7, resId(a, R.id.background_img));
        assertEquals(R.drawable.b2, resId(a, R.id.background_ground));
        assertTrue(moves(picture));

        // With the hide extra, the frame and its buttons are gone and the picture no longer
        // follows a drag.
        MainActivity h = TestSupport.editor(true).get();
        for (int id : new int[]{R.id.background_img, R.id.background, R.id.add_photo}) {
            assertEquals(View.GONE, h.findViewById(id).getVisibility());
        }
        assertFalse(moves((ImageView) h.findViewById(R.id.imageView_bg)));
    }

    @Test
    public void frameAndBackgroundListsShowAllAndApplyATap() throws Exception {
        MainActivity a = TestSupport.editor(false).get();
        RecyclerView list = a.findViewById(R.id.list_back);
        // The list stays hidden until the background button opens it, filled with the frames.
        assertEquals(View.GONE, list.getVisibility());
        a.findViewById(R.id.background).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(32, TestSupport.itemCount(list));
        // Position 3 applies frames4 as the frame.
        TestSupport.item(list, 3).performClick();
        assertEquals(R.drawable.frames4, resId(a, R.id.background_img));

        // The bg button refills the same list with the 20 backgrounds, and position 5 applies b5.
        a.findViewById(R.id.bg).performClick();
        assertEquals(20, TestSupport.itemCount(list));
        TestSupport.item(list, 5).performClick();
        assertEquals(R.drawable.b5, resId(a, R.id.background_ground));
    }

    @Test
    public void stickerButtonShowsTheGrid() throws Exception {
        MainActivity a = TestSupport.editor(false).get();
        a.findViewById(R.id.sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(65, TestSupport.itemCount((RecyclerView) dialog.findViewById(R.id.stickers_recycler_view)));
    }

    private static Bitmap pixels(View v) {
        // Draws the view at its laid-out size into a new bitmap. createBitmap throws on a zero
        // width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void brushDrawsOnlyInPenMode() throws Exception {
        MainActivity a = TestSupport.editor(false).get();
        CustomPage page = a.findViewById(R.id.page_brush);
        Bitmap blank = pixels(page);
        // Before the brush button is pressed, the page declines the touch and stays blank.
        assertFalse(drag(page));
        assertTrue(blank.sameAs(pixels(page)));
        // The brush button switches to pen mode, after which the same drag is taken and leaves
        // pixels on the page.
        a.findViewById(R.id.brush).performClick();
        assertTrue(drag(page));
        assertFalse(blank.sameAs(pixels(page)));
    }

    @Test
    public void saveWritesTheImageAndShowsIt_orAsksForPermission() throws Exception {
        // Both storage permissions are granted, so save writes the file at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        MainActivity a = TestSupport.editor(false).get();
        a.findViewById(R.id.img_save).performClick();
        // Save hands the written file to FullImageActivity through the path extra.
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), shown.getComponent().getClassName());
        File file = new File(shown.getStringExtra("path"));
        assertTrue(file.length() > 0);
        // The saved picture, opened in the viewer, is as wide as the sticker view it was drawn
        // from.
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, shown).setup().get();
        assertEquals(a.findViewById(R.id.sticker_view).getWidth(),
                ((ImageView) full.findViewById(R.id.full_image)).getDrawable().getIntrinsicWidth());

        // Once write permission is taken back, save asks for it with request code 110 instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.img_save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(110, request.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void backAsksBeforeLeaving_eraseLeavesAtOnce() throws Exception {
        MainActivity a = TestSupport.editor(false).get();
        // Back shows a dialog: No closes it and keeps the editor open, while Yes finishes the
        // editor.
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNoExit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYesExit).performClick();
        assertTrue(a.isFinishing());

        MainActivity b = TestSupport.editor(false).get();
        // Clears the dialog record after b is built, so the null check below only sees dialogs
        // that the erase click opens.
        ShadowDialog.reset();
        b.findViewById(R.id.img_erase).performClick();
        assertTrue(b.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoOpensRecommendedOffersOrTheAd() throws Exception {
        MainActivity a = TestSupport.editor(false).get();
        // Drops the starts recorded while the editor was being built, so next holds only what the
        // logo click started.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.img_logo).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // If no activity started, the click must have shown a dialog. Otherwise the start must be
        // one of the two offer screens.
        if (next == null) {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } else {
            assertNotEquals(-1, java.util.Arrays.asList(RecommendedApp.class.getName(),
                    NewOffersActivity.class.getName()).indexOf(next.getComponent().getClassName()));
        }
    }
}
