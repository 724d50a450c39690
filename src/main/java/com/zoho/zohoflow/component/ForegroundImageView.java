/*
 * Paints an extra drawable over an image view and keeps it in step with the view. setForeground
 * wires the drawable's callback and state, the measure and size hooks stretch its bounds to the
 * whole view, and draw paints it after the view's own content. verifyDrawable lets the drawable's
 * own invalidations redraw this view. Passing null removes the foreground.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ForegroundImageView extends AppCompatImageView {


    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (foreground != null) {
            foreground.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables react to pressed or focused states, so others are skipped.
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (foreground != null) {
            // getWidth and getHeight still report the last laid-out size here; onSizeChanged
            // corrects the bounds when the size really changes.
            foreground.setBounds(0, 0, getWidth(), getHeight());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
            invalidate();
        }
    }

    public void setForeground(int resId) {
        setForeground(getContext().getResources().getDrawable(resId));
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidations and animation frames from the foreground would not redraw
        // this view.
        return super.verifyDrawable(who) || (who == foreground);
    }

    private Drawable foreground;

    /**
     * Supply a Drawable that is to be rendered on top of all of the content in
     * the view.
     *
     * @param d The Drawable to be drawn on top of the children.
     */
    @Override
    public void setForeground(Drawable d) {
        // Setting the same drawable again returns early, with no new layout pass.
        if (foreground == d) {
            return;
        }

        // The old drawable is detached first so it can no longer invalidate or schedule frames on
        // this view.
        if (foreground != null) {
            foreground.setCallback(null);
            unscheduleDrawable(foreground);
        }
        foreground = d;
        if (d != null) {
            d.setCallback(this);
            if (d.isStateful()) {
                d.setState(getDrawableState());
            }
        }

        requestLayout();
        invalidate();
    }
}
