package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stands in for the sticker library's delete icon event: lifting the finger deletes the current sticker.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.delete();
        }
    }
}
