/*
 * Keeps two drawing surfaces over the picture. One is a Path drawn with a red round stroke for the
 * plain brush. The other is an offscreen ARGB bitmap onto which the pen image is stamped.
 * onTouchEvent feeds one or the other depending on whether setPenArray has been called. onDraw
 * paints the stamp layer first and the path on top. The layer is created lazily, at the view's
 * current size, on the first stamp.
 */
package com.GarriTro.HijabFashion.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The brush layer over the picture. In pen mode a finger draws: the picked pen stamped along its
 * path at the brush size, or a plain stroke until a pen is picked. Otherwise touches pass through.
 */
public class CustomPage extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean penMode;
    /**
     * Nothing here sets it back to null, so plain strokes are drawn only until the first
     * setPenArray.
     */
    private Bitmap pen;
    private Bitmap layer;
    private Canvas layerCanvas;
    /**
     * Serves both as the stroke width and as the side of each stamped square, in pixels.
     */
    private int brushSize = 12;
    private float lastX, lastY;

    public CustomPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(brushSize);
    }

    public void setPenModeSelected(boolean selected) {
        penMode = selected;
    }

    public void setPenArray(int drawableRes) {
        pen = BitmapFactory.decodeResource(getResources(), drawableRes);
    }

    public void setPenBrushSize(int size) {
        brushSize = size;
        paint.setStrokeWidth(size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!penMode) {
            // Returning false lets the touch fall through to the views below this layer.
            return false;
        }
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (pen == null) {
                path.moveTo(x, y);
            } else {
                stamp(x, y);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (pen == null) {
                path.lineTo(x, y);
            } else {
                // A stamp every quarter brush along the way.
                int steps = Math.max(1, (int) (Math.hypot(x - lastX, y - lastY) * 4 / brushSize));
                // steps = distance*4/brushSize, at least 1. A 30 px move with brush 12 gives 10
                // stamps 3 px apart, the last on the new point. i starts at 1 because the previous
                // point was already stamped.
                for (int i = 1; i <= steps; i++) {
                    stamp(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
                }
            }
        } else {
            // Up, cancel and extra-pointer actions are consumed but change nothing, and
            // lastX/lastY keep the last move's point.
            return true;
        }
        // The next move interpolates from here, so this is updated only after the stamps for this
        // event.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void stamp(float x, float y) {
        if (layer == null) {
            // Sized once, at first use, and never resized. Math.max(1, ...) keeps createBitmap
            // from throwing on a view not yet laid out.
            layer = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
        float half = brushSize / 2f;
        // The pen image is scaled into a brushSize square centred on the touch point. With size
        // 12, point (100, 50) fills x 94..106 and y 44..56.
        layerCanvas.drawBitmap(pen, null, new RectF(x - half, y - half, x + half, y + half), null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }
}
