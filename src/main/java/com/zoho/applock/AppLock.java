/*
 * Exposes the lock library to the host app through one shared instance. init wires lifecycle
 * callbacks, the preferences context, the listener, the default lock and the colour scheme. The
 * other methods read stored status or open the lock and settings screens.
 */
package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwner;

import applock.ui.ActionListener;
import applock.ui.LayoutStyle;
import applock.ui.ThemeStyle;

public class AppLock {
    private static AppLock instance = new AppLock();
    /**
     * Package-private; the settings screen reads it to choose between separated rows and a rounded
     * card.
     */
    static LayoutStyle layoutStyle = LayoutStyle.LineSeparated;
    private AppLock() {

    }

    /**
     * Call this before any other method. setContext supplies the context that every preference
     * read and write uses.
     */
    public static AppLock init(Application application,ActionListener actionListener,ThemeStyle cScheme,int defaultLock) {
        application.registerActivityLifecycleCallbacks(new AppLockLifecycleCallbacks());
        AppLockManager.setContext(application);
        AppLockState.setActionListener(actionListener);
        AppLockState.setSelectedLock(defaultLock);
        AppLockManager.isEnabled = true;
        AppLockStyle.getInstance().setColorScheme(cScheme);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycleObserver());
        return instance;
    }

    public void reset() {
        AppLockManager.clearSettings();
    }

    public int getLockType() {
        // Returns the stored WHICH_LOCK_STATUS timeout index, or -1 when none has been saved.
        return AppLockManager.getLockStatus(2);
    }
    public int getPasscodeStatus() {
        // Returns the stored PASSCODE_STATUS, or -1 when none has been saved.
        return AppLockManager.getLockStatus(1);
    }

    public void openPasscodeLock(Activity activity) {
        Intent i = new Intent(activity, PasscodeLockActivity.class);
        i.putExtra("INTENT_STARTED_FROM", 155);
        activity.startActivity(i);
    }

    public void openSettings(Activity activity) {
        Intent i = new Intent(activity, PasscodeSettingsActivity.class);
        i.putExtra("INTENT_STARTED_FROM", 108);
        activity.startActivity(i);
    }
}
