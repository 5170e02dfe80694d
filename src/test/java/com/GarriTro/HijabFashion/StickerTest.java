/*
 * Checks stickers on the editor's sticker view. It covers adding a sticker from the grid dialog
 * and finding its art in the saved picture, the copy, flip, zoom and delete corner icons, brush
 * mode letting touches through, and a double tap on a text sticker. Helpers map a corner of the
 * current sticker through its matrix into view coordinates, so touches land on the icons wherever
 * the sticker sits. Each test starts from a fresh editor made in setUp.
 */
package com.GarriTro.HijabFashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainActivity activity;
    private StickerView view;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.editor(false).get();
        view = (StickerView) activity.findViewById(R.id.sticker_view);
    }

    private void addFromDialog() {
        // Opens the sticker dialog by calling the button's handler with no view, then taps the
        // first grid item, which is the sticker_sticker68 art.
        activity.testSticker(null);
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.stickers_recycler_view);
        TestSupport.item(list, 0).performClick();
    }

    private void touch(int action, float[] p, long time) {
        // Every event has down time 0; only the event time changes.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, p[0], p[1], 0));
    }

    /** Down and up at the corner (0 delete, 1 copy, 2 flip, 3 zoom) of the current sticker. */
    private void tapCorner(int corner) {
        float[] p = corner(corner);
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, p, t);
        touch(MotionEvent.ACTION_UP, p, t + 50);
    }

    private float[] corner(int corner) {
        Sticker s = view.getCurrentSticker();
        // Turns a corner index into the sticker's own coordinates: x is the width when the index
        // is odd, and y is the height when it is 2 or 3. So 0 is top-left, 1 top-right, 2
        // bottom-left and 3 bottom-right, and mapPoints then moves the point into view
        // coordinates.
        float[] p = {corner % 2 * s.getWidth(), corner / 2 * s.getHeight()};
        s.getMatrix().mapPoints(p);
        return p;
    }

    private float[] centre() {
        float[] a = corner(0), b = corner(3);
        // The midpoint of the top-left and bottom-right corners.
        return new float[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
    }

    private float scaleX() {
        float[] v = new float[9];
        view.getCurrentSticker().getMatrix().getValues(v);
        // The horizontal scale entry of the matrix, which a flip turns negative.
        return v[Matrix.MSCALE_X];
    }

    @Test
    public void stickerFromDialogIsSaved() {
        addFromDialog();
        assertEquals(1, view.getStickerCount());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.img_save).performClick();
        File file = new File(shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_sticker68);
        float[] c = centre();
        // The pixel at the sticker's centre in the saved file matches the centre pixel of its art,
        // so the saved picture's coordinates line up with the view's.
        assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), saved.getPixel((int) c[0], (int) c[1]));
    }

    @Test
    public void iconsCopyFlipZoomDelete() {
        addFromDialog();
        Sticker first = view.getCurrentSticker();
        float[] before = corner(0);
        tapCorner(1);
        assertEquals(2, view.getStickerCount());
        // The copy becomes the current sticker and sits below and to the right of the original.
        assertTrue(view.getCurrentSticker() != first && corner(0)[0] > before[0] && corner(0)[1] > before[1]);

        float scale = scaleX();
        tapCorner(2);
        assertEquals(-scale, scaleX(), 1e-4);

        // Dragging the zoom icon away from the centre, twice as far, doubles the size.
        float[] from = corner(3);
        float[] centre = centre();
        // to = 2*from - centre: with centre (100,100) and from (150,130), to is (200,160), twice
        // as far from the centre.
        float[] to = {2 * from[0] - centre[0], 2 * from[1] - centre[1]};
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from, t);
        touch(MotionEvent.ACTION_MOVE, to, t + 50);
        touch(MotionEvent.ACTION_UP, to, t + 100);
        // The flip is kept, so the scale goes from -scale to -2*scale.
        assertEquals(-2 * scale, scaleX(), 1e-3);

        tapCorner(0);
        // The delete icon removes the current sticker, leaving one.
        assertEquals(1, view.getStickerCount());

        // In brush mode the stickers let every touch through.
        addFromDialog();
        activity.testMagicBrush(null);
        tapCorner(0);
        // The tap on the delete icon removed nothing.
        assertEquals(2, view.getStickerCount());
    }

    @Test
    public void doubleTapOnCaptionOpensEditor() {
        activity.addTextSticker("Hello");
        float[] p = corner(0);
        // Moves the touch 10 px in from the corner, onto the caption.
        p[0] += 10;
        p[1] += 10;
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each held for 30 ms, make a double tap.
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, p, t + i * 100);
            touch(MotionEvent.ACTION_UP, p, t + i * 100 + 30);
        }
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The double tap opens EditTextActivity for a result, with request code 111 and number 1.
        assertEquals(111, started.requestCode);
        Intent intent = started.intent;
        assertEquals(EditTextActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("number", 0));
    }
}
