/*
 * Lets a TouchVImageView page take horizontal drags itself, so the pager turns the page only once
 * that image can scroll no further that way.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AttachmentPreviewPager extends ViewPager {

    public AttachmentPreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchVImageView) {
            // checkV is ignored, and a positive dx asks whether the image can still scroll left.
            return v.canScrollHorizontally(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
