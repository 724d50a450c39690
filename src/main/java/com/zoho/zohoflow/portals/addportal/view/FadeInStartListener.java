package com.zoho.zohoflow.portals.addportal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * FadeInStartListener - Animator listener that makes the view visible at the start of a fade-in animation
 */
public final class FadeInStartListener extends AnimatorListenerAdapter {

    // Fields
    final TextView view;

    // Constructor
    FadeInStartListener(TextView view) {
        this.view = view;
    }


    // Overrides
    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // It is set at the start, while alpha is still 0, so the view appears
        // through the fade.
        view.setVisibility(View.VISIBLE);
    }
}
