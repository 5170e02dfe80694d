/*
 * Moves and scales the shown image through a matrix driven by its own touch listener. On the first
 * touch it copies the current image matrix and switches to MATRIX scale type, so the picture does
 * not jump. Each move translates by the change in the fingers' centre. With two or more fingers
 * down, it also scales about that centre by how much the spread changed. remember then stores the
 * new centre and spread as the base for the next event.
 */
package com.GarriTro.HijabFashion.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The user's picture: one finger drags it, two fingers pinch to scale it.
 */
public class CustomImageVIew extends ImageView {

    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpan;

    public CustomImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Start from where the picture is shown now.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE) {
                    float x = mid(event, -1, false), y = mid(event, -1, true);
                    matrix.postTranslate(x - lastX, y - lastY);
                    // lastSpan is 0 after a single-finger down or a finger lift, which skips
                    // scaling for that event instead of dividing by zero. A spread growing from
                    // 100 to 150 px scales the image by 1.5.
                    if (event.getPointerCount() > 1 && lastSpan > 0) {
                        float scale = span(event) / lastSpan;
                        matrix.postScale(scale, scale, x, y);
                    }
                    setImageMatrix(matrix);
                    remember(event, -1);
                } else if (action == MotionEvent.ACTION_POINTER_UP) {
                    // The lifting finger is still counted in this event, so it is left out. This
                    // keeps the remaining finger's next move from jumping, and the spread resets
                    // to 0.
                    remember(event, event.getActionIndex());
                } else {
                    remember(event, -1);
                }
                return true;
            }
        });
    }

    /** Remembers the middle of the fingers still down (all but skip) and their spread. */
    private void remember(MotionEvent event, int skip) {
        lastX = mid(event, skip, false);
        lastY = mid(event, skip, true);
        // Only pointers 0 and 1 set the spread. A third finger shifts the centre but not the
        // scale.
        lastSpan = skip < 0 && event.getPointerCount() > 1 ? span(event) : 0;
    }

    /** Middle of the fingers but skip, across (x) or down (y). */
    private static float mid(MotionEvent event, int skip, boolean down) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sum += down ? event.getY(i) : event.getX(i);
                n++;
            }
        }
        // n is at least 1 here, because a pointer is skipped only on ACTION_POINTER_UP, which
        // comes with two or more pointers.
        return sum / n;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
