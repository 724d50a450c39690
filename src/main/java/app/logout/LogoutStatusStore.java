/*
 * Keeps one persisted boolean, whether the user must log out, in a private shared-preferences file
 * opened once when the class loads; it reads false until logout sets it true.
 */
package app.logout;

import android.content.SharedPreferences;

import com.zoho.zohoflow.base.BaseApplication;

public final class LogoutStatusStore {
    public static final LogoutStatusStore INSTANCE;
    private static final SharedPreferences preferences;

    static {
        LogoutStatusStore logoutStatusStore = new LogoutStatusStore();
        INSTANCE = logoutStatusStore;
        preferences = BaseApplication.getInstance().getSharedPreferences("com.zoho.zohoflow.logout.status", 0);
    }

    private LogoutStatusStore() {
    }

    public static final boolean isUserHasToLogout() {
        return preferences.getBoolean("is_user_has_to_logout", false);
    }

    public final void setUserHasToLogout(boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putBoolean("is_user_has_to_logout", value).apply();
    }
}
