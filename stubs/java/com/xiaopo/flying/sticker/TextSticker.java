/*
 * Draws the text with a StaticLayout inside a padding and builds that layout again lazily after
 * setText or setTextAlign. resizeText changes the sticker's size to fit the text, whereas the
 * library's resizeText keeps the sticker's size and changes the text size to fit it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Stands in for the sticker library's text sticker: text in its colour, alignment and typeface, or painted with a
 * texture.
 */
public class TextSticker extends Sticker {
    private TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;
    private int width, height;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(32 * density);
        padding = (int) (8 * density);
        resizeText();
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
        layout = null;
    }

    /** Fits the sticker's size to its text. */
    public void resizeText() {
        layout = build(Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint))));
        width = layout.getWidth() + 2 * padding;
        height = layout.getHeight() + 2 * padding;
    }

    private StaticLayout build(int textWidth) {
        return new StaticLayout(text, paint, textWidth, align, 1, 0, false);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        resizeText();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTexture(Bitmap bitmap) {
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public Shader getShader() {
        return paint.getShader();
    }

    public void clearShader() {
        paint.setShader(null);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            layout = build(width - 2 * padding);
        }
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public Sticker copy() {
        TextSticker sticker = (TextSticker) super.copy();
        sticker.paint = new TextPaint(paint);
        sticker.layout = null;
        return sticker;
    }
}
