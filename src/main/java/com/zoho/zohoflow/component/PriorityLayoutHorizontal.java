package com.zoho.zohoflow.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row on a card that holds its priority, laid out side by side.
 */
public class PriorityLayoutHorizontal extends LinearLayout {

    public PriorityLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
