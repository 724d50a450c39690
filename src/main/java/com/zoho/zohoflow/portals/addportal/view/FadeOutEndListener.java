package com.zoho.zohoflow.portals.addportal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * FadeOutEndListener - Animator listener that hides the view at the end of a fade-out animation.
 */
public final class FadeOutEndListener extends AnimatorListenerAdapter {

    // Fields
    final TextView view;

    // Constructor
    FadeOutEndListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The view is hidden but keeps its layout space, so surrounding views
        // do not shift.
        view.setVisibility(View.INVISIBLE);
    }
}
