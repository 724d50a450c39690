/*
 * Base binding for the support layout. It exposes the FrameLayout found under sentiment_frame as a
 * final field, set once in the constructor by SupportLayoutBindingImpl. The rest goes on to
 * ViewDataBinding.
 */
package com.zoho.zanalytics.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of support_layout: the frame that holds the support screen's page. */
public abstract class SupportLayoutBinding extends ViewDataBinding {
    public final FrameLayout sentimentFrame;

    protected SupportLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   FrameLayout sentimentFrame) {
        super(bindingComponent, root, localFieldCount);
        this.sentimentFrame = sentimentFrame;
    }
}
