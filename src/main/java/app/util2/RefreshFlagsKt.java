/*
 * Each method sets a shared state flag true and at once back to false, leaving it false.
 */
package app.util2;

public abstract class RefreshFlagsKt {
    public static final void pulseSyncFlag() {
        LiveDataStatesKt.getEnabledState().setValue(true);
        LiveDataStatesKt.getEnabledState().setValue(false);
    }

    public static final void pulseRefreshFlag() {
        LiveDataStatesKt.getBusyState().setValue(true);
        LiveDataStatesKt.getBusyState().setValue(false);
    }
}
