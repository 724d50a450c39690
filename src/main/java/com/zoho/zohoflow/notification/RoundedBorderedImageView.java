/*
 * Draws its image through a bitmap shader, as a circle with a gray stroke ring when circular is
 * set, or as a plain circle otherwise. The setImage* overrides turn each new image into
 * sourceBitmap. onDraw scales that bitmap to the shorter view side and centres it. With no bitmap
 * nothing is drawn, and with bordered off the standard ImageView drawing is used.
 */
package com.zoho.zohoflow.notification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.StyleableIds;
import res.Dimens;

public class RoundedBorderedImageView extends AppCompatImageView {
    /**
     * Read from XML with defaults circular false and bordered true; a view built with the
     * three-argument constructor alone keeps both false.
     */
    private boolean circular, bordered;
    private Paint imagePaint = null, borderPaint = null;
    private int borderWidth;
    private Bitmap sourceBitmap;


    public RoundedBorderedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        if (attrs != null) {
            TypedArray attrArray = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.RoundedBorderedImageView, 0, 0);
            try {
                this.circular = attrArray.getBoolean(
                        StyleableIds.RoundedBorderedImageView_circular, false);
                this.bordered = attrArray.getBoolean(
                        StyleableIds.RoundedBorderedImageView_bordered, true);
            } finally {
                attrArray.recycle();
            }
        }
    }

    public RoundedBorderedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    /**
     * A BitmapDrawable gives its own bitmap and a ColorDrawable a 2x2 bitmap. Any other drawable
     * is rendered at view size, using the intrinsic size on a side that is still 0 before layout.
     * Any exception returns null, for example createBitmap rejecting an intrinsic size of -1;
     * onDraw then draws nothing.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap((getWidth() == 0 ? drawable.getIntrinsicWidth() : this.getWidth()), (getHeight() == 0 ? drawable.getIntrinsicHeight() : this.getHeight()), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }
        catch (Exception e) {
            return null;
        }
    }

    private void initPaints() {
        borderWidth = (int) (getResources().getDimensionPixelOffset(Dimens.border_width));

        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (sourceBitmap == null) {
            return;
        }
        if (!bordered) {
            super.onDraw(canvas);
            return;
        }

        int viewWidth = (int) (getWidth());
        int viewHeight = (int) (getHeight());
        // Example: a 200x120 view gives diameter 120, so the bitmap is scaled to 120x120 and
        // translated by (40, 0) to sit centred.
        int diameter = Math.min(viewWidth, viewHeight);
        Bitmap cropBitMap = Bitmap.createScaledBitmap(sourceBitmap, diameter, diameter, false);

        BitmapShader shader;
        shader = new BitmapShader(cropBitMap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader draws the bitmap centred in the view; CLAMP repeats edge pixels
        // beyond it.
        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setTranslate((viewWidth - diameter) / 2, (viewHeight - diameter) / 2);
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);

        if(circular){
            // A stroke is centred on its path, so the ring radius is pulled in by half the width.
            // With diameter 120 and borderWidth 4 the ring spans radius 56 to 60, and the image
            // circle of radius 56 meets its inner edge.
            canvas.drawCircle(getWidth()/2, getHeight()/2, diameter/2 - (borderWidth)/2, borderPaint);

            canvas.drawCircle(getWidth()/2, getHeight()/2, diameter/2 - borderWidth, imagePaint);
        }else {
            // Still a circle, with no ring, at the full radius.
            canvas.drawCircle(getWidth()/2, getHeight()/2, diameter/2, imagePaint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Converted after super so getDrawable already holds the new drawable; invalidate then
        // redraws with the new sourceBitmap.
        sourceBitmap = toBitmap(drawable);
        invalidate();
    }

    @Override
    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        sourceBitmap = toBitmap(getDrawable());
        invalidate();
    }

}
