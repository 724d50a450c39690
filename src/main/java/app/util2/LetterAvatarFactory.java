/*
 * Renders letter avatars: a bitmap filled with a color picked from the avatarColors resource array
 * by hashing a key, with the first character of a display name drawn centered in white (-1 is
 * opaque white). One instance reuses a single Canvas, TextPaint, bounds Rect and one-char buffer
 * across calls, so each createAvatar call overwrites their state.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.res.DrawableIds;
import app.res.LayoutIds;

import font.FontUtils;

public final class LetterAvatarFactory {
    private final Canvas canvas;
    private final char[] charBuffer;
    private final TypedArray colorArray;
    private int colorCount;
    private final Context context;
    private final Rect textBounds;
    private final TextPaint textPaint;
    private int textSize;

    public LetterAvatarFactory(Context context) {
        this.context = context;
        this.textPaint = new TextPaint();
        this.textBounds = new Rect();
        this.canvas = new Canvas();
        this.charBuffer = new char[1];
        Resources resources = context.getResources();
        this.textPaint.setTypeface(FontUtils.getTypeface(FontUtils.FontType.REGULAR));
        this.textPaint.setColor(-1);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setAntiAlias(true);
        TypedArray array = resources.obtainTypedArray(LayoutIds.avatarColors);
        this.colorArray = array;
        // Only the count is kept from this array; colorForKey obtains and recycles its own copy on
        // each call.
        this.colorCount = array.length();
    }

    private final boolean isAsciiLetterOrDigit(char c) {
        // '[', '{' and ':' are the characters right after 'Z', 'z' and '9', so these are inclusive
        // ASCII ranges. Other characters, accented letters included, are drawn without
        // uppercasing.
        if (('A' <= c && c < '[') || (('a' <= c && c < '{') || ('0' <= c && c < ':'))) {
            return true;
        }
        return false;
    }

    private final int colorForKey(String key) {
        // Example: a hash code of -7 with 5 colors gives index 2, and the same key string maps to
        // the same color on every call.
        int index = Math.abs(key.hashCode()) % this.colorCount;
        TypedArray colors = this.context.getResources().obtainTypedArray(LayoutIds.avatarColors);
        try {
            return colors.getColor(index, -7829368);
        } finally {
            colors.recycle();
        }
    }

    public final Bitmap createAvatar(String displayName, String key, int width, int height, int textSize) {
        this.textSize = textSize;
        // An empty name or an empty key yields the placeholder drawable's bitmap instead of a
        // drawn avatar.
        if (!(displayName.length() > 0) || !(key.length() > 0)) {
            return ImageUtil.drawableToBitmap(this.context, DrawableIds.AVATAR_PLACEHOLDER);
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        char charAt = displayName.charAt(0);
        Canvas avatarCanvas = this.canvas;
        avatarCanvas.setBitmap(createBitmap);
        avatarCanvas.drawColor(colorForKey(key));
        this.charBuffer[0] = isAsciiLetterOrDigit(charAt) ? Character.toUpperCase(charAt) : charAt;
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.getTextBounds(this.charBuffer, 0, 1, this.textBounds);
        char[] letters = this.charBuffer;
        float centerX = (float) (width / 2);
        int centerY = height / 2;
        Rect rect = this.textBounds;
        // Center alignment makes x the horizontal middle, and the baseline sits half the glyph
        // bounds' height below the vertical center. Example: height 100 and a bounds height of 40
        // put the baseline at 70.
        avatarCanvas.drawText(letters, 0, 1, centerX, centerY + (rect.bottom - rect.top) / 2, this.textPaint);
        return createBitmap;
    }
}
