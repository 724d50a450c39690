package com.zoho.zohoflow.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that fits the view and that the user zooms with two fingers (up to four times) and pans
 * with one. It reports horizontal scrolling only while the zoomed image still has room to pan,
 * which is what AttachmentPreviewPager asks before turning a page.
 */
public class TouchVImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;
    private float zoom = 1f;
    private float panX;
    private float panY;

    public TouchVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                updateMatrix();
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                panX -= distanceX;
                panY -= distanceY;
                updateMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts unzoomed. The super constructor calls this before the fields exist.
        zoom = 1f;
        panX = 0f;
        panY = 0f;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        float room = (imageWidth() - getWidth()) / 2f;
        if (room <= 0f) {
            return false;
        }
        return direction > 0 ? panX > -room : panX < room;
    }

    private float imageWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0f : drawable.getIntrinsicWidth() * fitScale() * zoom;
    }

    private float fitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = fitScale() * zoom;
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        // The image may move only as far as its zoomed size exceeds the view on each axis.
        float roomX = Math.max(0f, (width - getWidth()) / 2f);
        float roomY = Math.max(0f, (height - getHeight()) / 2f);
        panX = Math.max(-roomX, Math.min(roomX, panX));
        panY = Math.max(-roomY, Math.min(roomY, panY));
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate((getWidth() - width) / 2f + panX, (getHeight() - height) / 2f + panY);
        setImageMatrix(drawMatrix);
    }
}
