package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Stands in for the sticker library's icon: a drawable shown at one corner of the current sticker
 * (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) and the event that a touch on it runs.
 */
public class BitmapStickerIcon {
    private final Drawable drawable;
    private final int corner;
    private StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int corner) {
        this.drawable = drawable;
        this.corner = corner;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getCorner() {
        return corner;
    }

    public StickerIconEvent getIconEvent() {
        return event;
    }
}
