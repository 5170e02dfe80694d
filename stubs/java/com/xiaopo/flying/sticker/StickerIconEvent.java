package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Stands in for the sticker library's icon event: what a touch that starts on an icon of the current sticker does.
 * It hears the move and up events of that touch.
 */
public interface StickerIconEvent {
    void onTouch(StickerView view, MotionEvent event);
}
