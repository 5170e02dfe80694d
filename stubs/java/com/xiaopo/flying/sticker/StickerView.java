/*
 * Draws the children, then each sticker through its own matrix, and handles one-finger touches as
 * drag, tap, double tap or an icon's event. Only a single pointer is tracked, unlike the sticker
 * library, which also zooms and turns a sticker with two fingers.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the sticker library's StickerView: a FrameLayout whose children draw first, then the stickers, each
 * with its own matrix; the current one with a border and its icons. Touches that hit no sticker, and all touches
 * while locked, go to the children.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int NONE = 0, DRAG = 1, ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private Sticker current;
    private OnStickerOperationListener listener;
    private boolean locked, keepInside, saving;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    private int mode = NONE;
    private BitmapStickerIcon touchedIcon;
    private boolean moved;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Locks the stickers: every touch goes to the children (brush mode). */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Keeps dragged stickers inside the view. */
    public void setConstrained(boolean keepInside) {
        this.keepInside = keepInside;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Adds the sticker in the middle of the view and makes it current. */
    public void addSticker(Sticker sticker) {
        place(sticker);
        add(sticker);
    }

    /** Adds nothing; only redraws. */
    public void e() {
        invalidate();
    }

    /** Puts the sticker in the current one's place, with its matrix. */
    public void replace(Sticker sticker) {
        int index = stickers.indexOf(current);
        if (index < 0) {
            return;
        }
        sticker.getMatrix().set(current.getMatrix());
        stickers.set(index, sticker);
        current = sticker;
        invalidate();
    }

    /** Writes the children and stickers, without border or icons, to the file (PNG for .png, else JPEG). */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        saving = true;
        draw(new Canvas(bitmap));
        saving = false;
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("StickerView", "save failed", e);
        }
    }

    public void delete() {
        Sticker sticker = current;
        stickers.remove(sticker);
        current = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
    }

    public void copy() {
        Sticker sticker = current.copy();
        float offset = 2 * iconRadius;
        sticker.getMatrix().postTranslate(offset, offset);
        keepInside(sticker);
        add(sticker);
    }

    public void flip() {
        current.getMatrix().preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(current);
        }
    }

    /** Scales and turns the current sticker about its centre as the finger moves from where it went down. */
    public void zoom(MotionEvent event) {
        float[] c = {current.getWidth() / 2f, current.getHeight() / 2f};
        downMatrix.mapPoints(c);
        float start = (float) Math.hypot(downX - c[0], downY - c[1]);
        float scale = (float) Math.hypot(event.getX() - c[0], event.getY() - c[1]) / start;
        double turn = Math.atan2(event.getY() - c[1], event.getX() - c[0]) - Math.atan2(downY - c[1], downX - c[0]);
        Matrix matrix = current.getMatrix();
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, c[0], c[1]);
        matrix.postRotate((float) Math.toDegrees(turn), c[0], c[1]);
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onStickerZoomFinished(current);
        }
    }

    private void add(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Centres the sticker, scaled down to at most half the view's smaller side. */
    private void place(Sticker sticker) {
        int w = sticker.getWidth(), h = sticker.getHeight();
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(w, h));
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers added before the view had a size are centred now.
        if (oldw == 0 && oldh == 0) {
            for (Sticker sticker : stickers) {
                place(sticker);
            }
        }
    }

    private void keepInside(Sticker sticker) {
        RectF r = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.getMatrix().mapRect(r);
        float dx = r.left < 0 ? -r.left : r.right > getWidth() ? getWidth() - r.right : 0;
        float dy = r.top < 0 ? -r.top : r.bottom > getHeight() ? getHeight() - r.bottom : 0;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /** Corners in view coordinates: top-left, top-right, bottom-left, bottom-right (x, y pairs). */
    private float[] corners(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] p = {0, 0, w, 0, 0, h, w, h};
        sticker.getMatrix().mapPoints(p);
        return p;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
        if (current == null || saving) {
            return;
        }
        float[] p = corners(current);
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            int i = icon.getCorner() * 2;
            Drawable d = icon.getDrawable();
            d.setBounds((int) (p[i] - iconRadius), (int) (p[i + 1] - iconRadius),
                    (int) (p[i] + iconRadius), (int) (p[i + 1] + iconRadius));
            d.draw(canvas);
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current != null) {
            float[] p = corners(current);
            for (BitmapStickerIcon icon : icons) {
                int i = icon.getCorner() * 2;
                if (icon.getIconEvent() != null && Math.hypot(x - p[i], y - p[i + 1]) <= iconRadius) {
                    return icon;
                }
            }
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            float[] p = {x, y};
            sticker.getMatrix().invert(inverse);
            inverse.mapPoints(p);
            if (p[0] >= 0 && p[1] >= 0 && p[0] <= sticker.getWidth() && p[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (locked) {
            mode = NONE;
            return super.dispatchTouchEvent(event);
        }
        // Only the first pointer's position is read, so a second finger neither pinches nor turns
        // the sticker here; scaling and turning come only through an icon event that calls zoom.
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchedIcon = iconAt(x, y);
            Sticker hit = touchedIcon == null ? stickerAt(x, y) : current;
            mode = touchedIcon != null ? ICON : hit != null ? DRAG : NONE;
            if (mode == NONE) {
                return super.dispatchTouchEvent(event);
            }
            current = hit;
            downX = x;
            downY = y;
            downMatrix.set(hit.getMatrix());
            moved = false;
            invalidate();
            if (mode == DRAG && listener != null) {
                listener.onStickerTouchedDown(hit);
            }
            return true;
        }
        if (mode == NONE) {
            return super.dispatchTouchEvent(event);
        }
        if (mode == ICON) {
            if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                touchedIcon.getIconEvent().onTouch(this, event);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (moved) {
                current.getMatrix().set(downMatrix);
                current.getMatrix().postTranslate(x - downX, y - downY);
                if (keepInside) {
                    keepInside(current);
                }
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP && listener != null) {
            if (moved) {
                listener.onStickerDragFinished(current);
            } else {
                listener.onStickerClicked(current);
                if (current == lastTapped && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapped = null;
                    listener.onStickerDoubleTapped(current);
                } else {
                    lastTapped = current;
                    lastTapTime = event.getEventTime();
                }
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mode = NONE;
        }
        return true;
    }
}
