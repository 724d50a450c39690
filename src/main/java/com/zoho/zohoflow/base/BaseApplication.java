/*
 * Sets up app-wide services when the process starts, keeps a static handle to itself for global
 * access, and follows activities through lifecycle callbacks. attachBaseContext wraps the base
 * context in the language saved in preferences before any activity is created. onCreate runs the
 * setup steps in a fixed order, starting with the static handle. The tracker keeps weak references
 * to the current and previous activity, which finishPreviousActivity uses. onTrimMemory raises a
 * background flag and frees the bitmap cache when memory is low.
 */
package com.zoho.zohoflow.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import app.applock.AppLockManager;
import feedback.FeedbackInitializer;
import app.locale.LocaleContextWrapper;
import app.util2.AuthHelper;
import app.util2.ImageUtil;
import app.util2.Prefs;
import app.util2.PrefsUtils;
import app.util2.AppticsInitializer;
import app.util2.VersionMigrator;

import hook.AppHook;
import font.FontCallback;
import font.FontProvider;

import java.lang.ref.WeakReference;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs; set only there.
     */
    private static BaseApplication instance;
    private boolean inBackground = false;
    /**
     * Weak references let a destroyed activity be garbage collected, so get() on either may return
     * null.
     */
    private WeakReference<Activity> previousActivity = null;
    private WeakReference<Activity> currentActivity = null;

    private void initSdk() {
        AuthHelper.initSdk(this.getApplicationContext());
    }

    private void enableCompatVectors() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private void registerActivityTracker() {

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Each new activity moves the old current one into previous: after A is created
                // and then B, previous is A and current is B.
                previousActivity = currentActivity;
                currentActivity = new WeakReference<>(activity);
                // Runs for every created activity; if no content view is set yet, findViewById
                // returns null and the filter is skipped.
                applyTouchFilter(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (inBackground) {
                    inBackground = false;
                }

            }


            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming the activity already tracked changes nothing. Returning to A after B
                // closes swaps them: previous becomes B and current becomes A.
                if (activity != currentActivity.get()) {
                    previousActivity = currentActivity;
                    currentActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    // Ignores touches while the window is covered by another window (tapjacking protection).
    private void applyTouchFilter(Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            View rootView = contentView.getRootView();
            if (rootView != null) {
                rootView.setFilterTouchesWhenObscured(true);
            }
        }
    }

    private void initNotifications() {
        FeedbackInitializer.init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale wrapper must be applied before super stores the context, so all later
        // resources resolve in the chosen language; preferences are read from the raw base context
        // passed in here.
        super.attachBaseContext(
                LocaleContextWrapper.Companion.createLocalizedContext(
                        base,
                        PrefsUtils.getSelectedLanguage(base)
                )
        );
        AppHook.install(this);
    }

    public void finishPreviousActivity() {
        // Does nothing if no activity has been tracked yet or the previous one has been collected;
        // finishAffinity closes that activity and the ones below it in its task that share its
        // affinity.
        if (this.previousActivity != null && this.previousActivity.get() != null) {
            ActivityCompat.finishAffinity(this.previousActivity.get());
        }
    }

    public SharedPreferences getAppPreferences() {
        return Prefs.INSTANCE.getDefaultPreferences();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup calls so getInstance is non-null while they run.
        instance = this;
        AppticsInitializer.initApptics(this);
        VersionMigrator.migrate(this);
        initNotifications();
        initStub();
        initSdk();
        registerActivityTracker();
        initTracking();
        enableCompatVectors();
        initUnused();
        FontProvider.init(new FontCallback(this));
    }

    private void initStub() {
    }

    private void initTracking() {
        AppLockManager.init();
    }

    private void initUnused() {
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_UI_HIDDEN means none of the app's UI is visible any more.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            inBackground = true;
        }

        // Levels from TRIM_MEMORY_BACKGROUND upward, such as MODERATE and COMPLETE, clear the
        // cache; UI_HIDDEN (20) is below BACKGROUND (40), so hiding the UI only sets the flag.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            ImageUtil.clearBitmapCache();
        }
    }

}
