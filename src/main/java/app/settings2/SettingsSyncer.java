/*
 * Contract for a single sync operation that takes a marker callback.
 */
package app.settings2;

import callbacks.ResultCallbacks;

public interface SettingsSyncer {
    void sync(ResultCallbacks.MarkerCallback callback);
}
