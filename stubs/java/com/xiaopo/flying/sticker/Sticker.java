package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Stands in for the sticker library's base sticker: something of a size that StickerView draws with its own matrix.
 */
public abstract class Sticker implements Cloneable {
    private Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws in the sticker's own space, (0, 0) to (width, height). */
    public abstract void draw(Canvas canvas);

    /** Where the sticker sits in the view. */
    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker copy() {
        try {
            Sticker sticker = (Sticker) clone();
            sticker.matrix = new Matrix(matrix);
            return sticker;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
