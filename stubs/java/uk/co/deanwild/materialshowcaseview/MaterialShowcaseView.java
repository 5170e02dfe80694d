/*
 * Unlike the library, which cuts a circle round the target by default and takes a shape argument,
 * this stub draws a rectangle unless the no-argument withShape() is called. It also appears and
 * disappears at once, without the library's fade animations.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the tutorial library's step: an overlay in its colour with a clear, outlined hole
 * over the target view, a title, a text and the dismiss button.
 */
public class MaterialShowcaseView extends FrameLayout {

    final TextView title;
    final TextView content;
    final Button dismiss;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();
    private final Path shade = new Path();
    private View target;
    private boolean circle;
    private int overlayColor = 0xDD000000;

    MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        paint.setStrokeWidth(4);
        shade.setFillType(Path.FillType.EVEN_ODD);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextSize(24);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = new TextView(context);
        dismiss = new Button(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(title);
        box.addView(content);
        box.addView(dismiss, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        float x = at[0] - own[0];
        float y = at[1] - own[1];
        float w = target.getWidth();
        float h = target.getHeight();
        hole.reset();
        if (circle) {
            hole.addCircle(x + w / 2, y + h / 2, Math.max(w, h) * 0.75f, Path.Direction.CW);
        } else {
            hole.addRect(x, y, x + w, y + h, Path.Direction.CW);
        }
        shade.reset();
        shade.addRect(0, 0, right - left, bottom - top, Path.Direction.CW);
        shade.addPath(hole);
        // The texts go to the half of the screen that the target is not in.
        ((LayoutParams) getChildAt(0).getLayoutParams()).gravity =
                (y + h / 2) * 2 > bottom - top ? Gravity.TOP : Gravity.BOTTOM;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(overlayColor);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(title.getCurrentTextColor());
        canvas.drawPath(hole, paint);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(String text) {
            view.dismiss.setText(text);
            return this;
        }

        public Builder setTitleText(String text) {
            view.title.setText(text);
            return this;
        }

        public Builder setContentText(String text) {
            view.content.setText(text);
            return this;
        }

        /** Marks the target with a circle instead of its rectangle. */
        public Builder withShape() {
            view.circle = true;
            return this;
        }

        public Builder setTextColor(int color) {
            view.title.setTextColor(color);
            view.content.setTextColor(color);
            return this;
        }

        public Builder setOverlayColor(int color) {
            view.overlayColor = color;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
