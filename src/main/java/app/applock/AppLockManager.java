/*
 * Holds the single app-lock library instance and reuses it after creation. It is built lazily on
 * the first getInstance call from the application, the callback handler, the theme and the lock
 * icon; init only forces that creation early.
 */
package app.applock;

import com.zoho.applock.AppLock;

import com.zoho.zohoflow.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

import app.res.DrawableIds;

public final class AppLockManager {
    public static final AppLockManager INSTANCE = new AppLockManager();
    private static AppLock instance;

    private AppLockManager() {
    }

    public static final AppLock getInstance() {
        if (instance == null) {
            instance = AppLock.init(BaseApplication.getInstance(), new AppLockCallback(), new AppLockTheme(), DrawableIds.lockIcon);
        }
        AppLock appLock = instance;
        Intrinsics.checkNotNull(appLock);
        return appLock;
    }

    public static final void init() {
        getInstance();
    }
}
