/*
 * Starts the Apptics SDK from one static entry point that passes the given Application to
 * Apptics.INSTANCE.start.
 */
package app.util2;

import android.app.Application;

import com.zoho.apptics.common.Apptics;

public final class AppticsInitializer {

    public static final AppticsInitializer INSTANCE = new AppticsInitializer();

    private AppticsInitializer() {}

    public static final void initApptics(Application application) {
        Apptics.INSTANCE.start(application);
    }
}
