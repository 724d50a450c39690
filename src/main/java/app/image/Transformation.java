/*
 * Contract for a suspending bitmap transformation that takes a target size and is identified by a
 * string key.
 */
package app.image;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import app.size.Size;

public interface Transformation {
    Object transform(Bitmap bitmap, Size size, Continuation<? super Bitmap> continuation);

    String key();
}
