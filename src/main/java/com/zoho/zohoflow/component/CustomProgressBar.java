/*
 * Draws the current percentage as centred text beneath the bar's own drawing. setProgress updates
 * that text, and onMeasure sizes the view as a square around a sample percentage.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util2.UiExtensionsKt;

import font.FontUtils;

public class CustomProgressBar extends ProgressBar {
    int textSizeSp = 10;
    /**
     * Pixel size of 1dp, so density * 16 adds 16dp.
     */
    int density;
    Rect textBounds;
    private TextPaint textPaint;
    private String text = "";

    public CustomProgressBar(final Context context, final AttributeSet attributeset) {
        super(context, attributeset);
        initPaint();

    }

    private void initPaint() {


        density = UiExtensionsKt.dpToPx(1);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(UiExtensionsKt.spToPx(textSizeSp));
        textPaint.setSubpixelText(true);
        textPaint.setTypeface(FontUtils.getTypeface(FontUtils.FontType.REGULAR));

        textBounds = new Rect();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The shift applies after the subtractions, which centres the text's bounds. Width 100
        // with bounds 1..31 gives x = (100 - 32) >> 1 = 34, so the text spans 35..65. Height 100
        // with top -20 and bottom 0 gives baseline 60.
        canvas.drawText(text, getWidth() - textBounds.left - textBounds.right >> 1, getHeight() - textBounds.top - textBounds.bottom >> 1, textPaint);
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only the first 5 characters, " 100%", are measured; that width sets both sides, and the
        // parent's measure specs are ignored.
        textPaint.getTextBounds(" 100% ", 0, 5, textBounds);
        setMeasuredDimension(textBounds.width() + (density*16), textBounds.width() + (density * 16));
    }

    public synchronized void setColor(final int color) {
        textPaint.setColor(color);
        this.drawableStateChanged();
    }

    @Override
    public synchronized void setProgress(final int progress) {

        // At 0 the bar turns indeterminate while the text still reads "0%"; any other value makes
        // it determinate.
        this.setIndeterminate(progress == 0);
        text = progress + "%";
        super.setProgress(progress);
    }
}
