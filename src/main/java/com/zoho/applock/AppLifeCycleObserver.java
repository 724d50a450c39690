package com.zoho.applock;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the whole process: a lock is requested at start and each time the app goes to the
 * background. AppLockLifecycleCallbacks shows the lock screen only while one is requested; an
 * unlock or an unexpired timeout clears the request.
 */
public class AppLifeCycleObserver implements LifecycleEventObserver {
    static boolean lockRequested = true;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            lockRequested = true;
        }
    }
}
