package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stands in for the sticker library's flip icon event: lifting the finger flips the current sticker.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.flip();
        }
    }
}
