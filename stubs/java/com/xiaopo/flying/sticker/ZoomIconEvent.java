package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stands in for the sticker library's zoom icon event: the finger scales and turns the current sticker.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        view.zoom(event);
    }
}
