/*
 * Persists one app-lock flag, whether maximum attempts were reached, in a private preferences
 * file; reads return false until it is set.
 */
package app.res;

import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.zohoflow.base.BaseApplication;

public final class AppLockPrefs {

    /**
     * Resolved once at class load, so the application instance must already exist on first use.
     */
    private static final SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("com.zoho.zohoflow.applock",Context.MODE_PRIVATE);

    private AppLockPrefs(){}

    public static final AppLockPrefs INSTANCE = new AppLockPrefs();

    public static final boolean isMaxAttemptsReached (){
        return prefs.getBoolean("is_MaxAttempts_Reached",false);
    }

    /**
     * Called through INSTANCE; apply commits in memory at once and writes to disk asynchronously.
     */
    public final void setMaxAttemptsReached (boolean status){
        prefs.edit().putBoolean("is_MaxAttempts_Reached",status).apply();
    }
}
