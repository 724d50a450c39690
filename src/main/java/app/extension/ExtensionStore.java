/*
 * Contract for saving an organisation's extensions per layout and loading them back, with loading
 * reporting through a callback.
 */
package app.extension;

import callbacks.ResultCallbacks;

import java.util.List;

public interface ExtensionStore {
    void loadExtensions(String orgId, String layoutId, ResultCallbacks.ObjectCallback objectCallback);
    void saveExtensions(String orgId, String layoutId, List extensions);
}
