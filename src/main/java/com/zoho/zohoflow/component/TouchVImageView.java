/*
 * Three matrices work together: baseMatrix fits the drawable centred in the view, zoomMatrix
 * collects the user's pinch scales and drag offsets, and drawMatrix is their product, which is
 * handed to the view. Gestures change only zoomMatrix and then call applyMatrix, which rebuilds
 * drawMatrix and clamps the pan. resetZoom runs on a new drawable or a size change, rebuilds the
 * fit and drops any zoom.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image is pinched to zoom and dragged to pan. The image starts fitted to the view;
 * while zoomed it reports that it can scroll horizontally, so that AttachmentPreviewPager pans the
 * image before it turns a page.
 */
public class TouchVImageView extends AppCompatImageView {
    /**
     * Highest zoom relative to the fitted image; onScale clamps every target into the range 1 to
     * 4.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom over the fitted size, kept equal to the scale held in zoomMatrix so that the pan
     * and scroll checks can compare against 1 without reading the matrix.
     */
    private float zoom = 1f;
    /**
     * Pointer position of the previous event, the origin of each drag step.
     */
    private float lastX;
    private float lastY;

    public TouchVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at zoom 3 a scale factor of 1.6 asks for 4.8, which is clamped to 4, so
                // factor becomes 4/3 and zoomMatrix ends at exactly 4.
                float target = Math.max(1f, Math.min(MAX_SCALE, zoom * detector.getScaleFactor()));
                float factor = target / zoom;
                zoom = target;
                // Scaling about the focus point keeps the spot under the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets the src drawable before this class's fields exist.
        if (baseMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only while zoomed in and not in the middle of a pinch, so a two-finger gesture does
        // not also drag the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        // Recorded on every event, including the first touch, so the first move is measured from
        // where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = imageBounds();
        if (bounds == null || zoom <= 1f) {
            return false;
        }
        // A negative direction is true while the image's left edge is off screen, a positive one
        // while its right edge extends past the view.
        return direction < 0 ? bounds.left < 0 : bounds.right > getWidth();
    }

    private void resetZoom() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        // Fitting waits until the view has a width and the drawable a size; the later
        // onSizeChanged call then fits it.
        if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(bounds);
        return bounds;
    }

    /** Keeps the zoomed image over the view: no gap opens at an edge while the image is larger. */
    private void applyMatrix() {
        // At fitted size any leftover pan is dropped, so the image snaps back to the centred fit.
        if (zoom <= 1f) {
            zoomMatrix.reset();
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF bounds = imageBounds();
        if (bounds != null && zoom > 1f) {
            // Example with a 1000 px wide view: bounds from 50 to 1550 give min(0, -50) + max(0,
            // -550) = -50, moving the left edge to 0; bounds from -600 to 900 give 0 + 100, moving
            // the right edge to 1000. An axis where the image is no larger than the view gets no
            // correction.
            float dx = bounds.width() > getWidth() ? Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right) : 0;
            float dy = bounds.height() > getHeight() ? Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom) : 0;
            // Added to both matrices: in zoomMatrix so the correction lasts into the next gesture,
            // in drawMatrix so it shows now without rebuilding the product.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
