package com.zoho.zohoflow.login;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listens for lifecycle changes of {@link AppLoginActivity} and defers
 * opening the add portal screen until the activity is resumed.
 */
public final class AppLoginActivityUiListener implements LifecycleObserver {

    private final AppLoginActivity activity;

    private final Lifecycle lifecycle;

    /**
     * Set when onActivityReady arrives before the activity is resumed. It is cleared once the
     * deferred open runs, so each pending request opens the screen once.
     */
    private boolean resumePending = false;

    public AppLoginActivityUiListener(AppLoginActivity appLoginActivity) {
        Intrinsics.checkNotNullParameter(appLoginActivity, "appLoginActivity");
        activity = appLoginActivity;
        lifecycle = activity.getLifecycle();
    }

    /**
     * If the activity is resumed, the add portal screen is opened immediately.
     * Otherwise, it is deferred until resume.
     */
    public final void onActivityReady() {
        // Opening only in RESUMED means the add portal screen is never started while the activity
        // is paused or stopped.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            activity.openAddPortal();
        } else {
            resumePending = true;
        }
    }

    /**
     * Triggered when the activity enters RESUMED state.
     * If {@code resumePending} is set, it opens the add portal screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void resume() {
        // resume() only fires if this observer has been added to the activity's lifecycle.
        if (resumePending) {
            activity.openAddPortal();
            // Cleared so later resumes do not reopen the screen.
            resumePending = false;
        }
    }
}
