package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Stands in for the sticker library's drawable sticker.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // A drawable with no size of its own (a colour, a shape) gets 200 x 200.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w > 0 ? w : 200, h > 0 ? h : 200);
    }

    @Override
    public int getWidth() {
        return drawable.getBounds().width();
    }

    @Override
    public int getHeight() {
        return drawable.getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
