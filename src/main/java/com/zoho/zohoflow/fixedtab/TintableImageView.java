/*
 * An ImageView that recolors its image to match its drawable state. At construction it reads a
 * color state list from the style attributes and applies the color for the current state. After
 * that, every drawable state change picks that state's color again and sets it as a color filter.
 * The public setColorFilter(ColorStateList) swaps in a new list and applies it at once.
 */
package com.zoho.zohoflow.fixedtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.res.StyleableIds;

public class TintableImageView extends ImageView {

    /** Color tint for different states. */
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list must be read before applyTintForState runs, or the first state would get no
        // tint.
        readStyledAttributes(context, attrs, defStyle);
        applyTintForState();
    }

    /**
     * Read and set field values from style.
     */
    private void readStyledAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, StyleableIds.TintableImageView, defStyle, 0);
            tintList = a.getColorStateList(StyleableIds.TintableImageView_tint);
        } finally {
            if (a != null) {
                // Recycling in finally releases the TypedArray even when reading the color list
                // throws.
                a.recycle();
            }
        }
    }

    private void applyTintForState() {
        // Any list is applied here; a non-stateful list gives the same color in every state.
        if (tintList != null) {
            // The second argument is the fallback: when the list has no entry for the current
            // state and no default, color 0 is applied.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every state change, such as pressed or selected, so the tint follows the view's
        // state without callers doing anything.
        applyTintForState();
    }

    public void setColorFilter(ColorStateList colorStateList) {
        // A null list is ignored, so the previous list and the current color filter stay in place.
        if (colorStateList != null) {
            tintList = colorStateList;
            super.setColorFilter(tintList.getColorForState(getDrawableState(), 0));
        }
    }
}
