/*
 * Drives captions through MainActivity and a real EditTextActivity built from the intent
 * MainActivity started. The edit helper types the text, clicks font and colour children by index,
 * taps Done and feeds the editor's result back to MainActivity. It returns the text the editor
 * opened with, so a test can check that preset. The tests cover a new caption, editing one caption
 * with and without a new colour, and empty text.
 */
package com.GarriTro.HijabFashion;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Captions through MainActivity and the text editor. */
@RunWith(RobolectricTestRunner.class)
public class EditTextTest {

    private MainActivity main;
    private StickerView canvas;

    @Before
    public void start() throws Exception {
        main = TestSupport.editor(false).get();
        // Runs anything startup queued on the main looper before the sticker view is used.
        shadowOf(Looper.getMainLooper()).idle();
        canvas = (StickerView) main.findViewById(R.id.sticker_view);
    }

    /** Runs the started editor: types, picks font and colour (-1: none), done. Returns the preset text. */
    private String edit(String text, int font, int color) {
        // Takes the next startActivityForResult; it must be the editor under request code 111.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, started.intent).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.edit_text);
        String preset = field.getText().toString();
        field.setText(text);
        // Passing -1 skips the click, leaving the editor's defaults of font 0 and no colour.
        if (font >= 0) {
            ((ViewGroup) editor.findViewById(R.id.font_row)).getChildAt(font).performClick();
        }
        if (color >= 0) {
            ((ViewGroup) editor.findViewById(R.id.color_row)).getChildAt(color).performClick();
        }
        editor.findViewById(R.id.btn_done).performClick();
        assertTrue(editor.isFinishing());
        // Sent back against the started intent, so MainActivity's onActivityResult gets request
        // code 111 along with the editor's code and data.
        shadowOf(main).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return preset;
    }

    private TextSticker add(String text, int font, int color) {
        main.findViewById(R.id.add_text).performClick();
        edit(text, font, color);
        // The added or edited caption is whichever sticker StickerView reports as current.
        return (TextSticker) canvas.getCurrentSticker();
    }

    private void doubleTap() {
        long t = SystemClock.uptimeMillis();
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        // Two down/up pairs at the same moment in the view's centre, which is where the caption is
        // hit.
        for (int i = 0; i < 2; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    public void addsCaptionInPickedFontAndColour() {
        TextSticker caption = add("Hello", 2, 5);
        assertEquals("Hello", caption.getText());
        // Swatch index 5 is the sixth colour, color6.
        assertEquals(main.getColor(R.color.color6), caption.getTextColor());
        assertSame(Typeface.createFromAsset(main.getAssets(), "font2.ttf"), caption.getTypeface());
        assertEquals(1, canvas.getStickerCount());
    }

    @Test
    public void editsTheSameCaption() {
        TextSticker caption = add("Hello", -1, 7);
        // Texture tile 1 (tile 0 opens the gallery).
        main.findViewById(R.id.texture).performClick();
        TestSupport.item((RecyclerView) main.findViewById(R.id.list_back), 1).performClick();
        assertNotNull(caption.getShader());
        doubleTap();
        // No colour picked: text changes, colour and texture stay.
        assertEquals("Hello", edit("Bye", -1, -1));
        // The returned preset showed that the editor opened with "Hello". This checks that the
        // same sticker object was changed in place.
        assertSame(caption, canvas.getCurrentSticker());
        assertEquals("Bye", caption.getText());
        assertEquals(main.getColor(R.color.color8), caption.getTextColor());
        assertNotNull(caption.getShader());
        // A picked colour drops the texture.
        doubleTap();
        // Swatch index 3 is color4.
        edit("Bye", -1, 3);
        assertEquals(main.getColor(R.color.color4), caption.getTextColor());
        assertNull(caption.getShader());
        assertEquals(1, canvas.getStickerCount());
    }

    @Test
    public void emptyTextAddsNothing() {
        add("", 1, 1);
        // Even with a font and a colour picked, an empty text leaves no sticker at all.
        assertNull(canvas.getCurrentSticker());
        assertEquals(0, canvas.getStickerCount());
    }
}
