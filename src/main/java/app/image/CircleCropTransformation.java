/*
 * Crops a bitmap to a centred circle whose diameter is the shorter side. It draws a filled circle
 * onto a new square bitmap, then draws the source through it with SRC_IN. All instances compare
 * equal and share one class-name cache key.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import coil.size.Size;

import app.bitmap.BitmapUtils;

public final class CircleCropTransformation implements coil.transform.Transformation {
    private final String cacheKey = CircleCropTransformation.class.getName();

    @Override
    public Object transform(Bitmap bitmap, Size size, Continuation<? super Bitmap> continuation) {
        // Flag value 3 combines anti-aliasing and bitmap filtering, which smooths the circle edge.
        Paint paint = new Paint(3);
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float f = ((float) min) / 2.0f;
        Bitmap createBitmap = Bitmap.createBitmap(min, min, BitmapUtils.configOf(bitmap));
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(width, height, config)");
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawCircle(f, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is centred on the square, e.g. 200x100 gives f=50 and draws at (-50, 0),
        // keeping the middle 100 columns.
        canvas.drawBitmap(bitmap, f - (((float) bitmap.getWidth()) / 2.0f), f - (((float) bitmap.getHeight()) / 2.0f), paint);
        return createBitmap;
    }

    @Override
    public String getCacheKey() {
        return this.cacheKey;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // The class holds no per-instance settings, so any two instances are interchangeable.
        return other instanceof CircleCropTransformation;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return CircleCropTransformation.class.hashCode();
    }
}
