package hook;

import android.app.Application;

/**
 * Hook that the application installs from attachBaseContext, once its base context is attached.
 */
public final class AppHook {

    private AppHook() {
    }

    /**
     * Nothing is left to install: the runtime of every supported Android version loads all of the
     * app's code by itself.
     */
    public static void install(Application application) {
    }
}
