package app.applock;

import com.zoho.applock.b_2;

import com.zoho.zohoflow.base.BaseApplication;

import app.collections.m_2;

import app.res.DrawableIds;

public final class AppLockManager {
    public static final AppLockManager INSTANCE = new AppLockManager();
    private static b_2 instance;

    private AppLockManager() {
    }

    public static final b_2 getInstance() {
        // Built once, lazily, with the application, the callback, the theme and the lock icon;
        // later calls reuse it.
        if (instance == null) {
            instance = b_2.b(BaseApplication.getInstance(), new AppLockCallback(), new AppLockTheme(), DrawableIds.lockIcon);
        }
        b_2 appLock = instance;
        m_2.c(appLock);
        return appLock;
    }

    /**
     * Creates the instance eagerly so that the first real use finds it ready.
     */
    public static final void initialize() {
        getInstance();
    }
}
