/*
 * Contract for a notification store: read all through a callback, insert a list, and mark one as
 * read by portal and key.
 */
package data.store;

import callbacks.ResultCallbacks;

import java.util.List;

public interface NotificationStore {

    void getNotifications(ResultCallbacks.ObjectCallback callback);

    void insertNotifications(List notifications, boolean useProvider);

    void markAsRead(String portalId, String fdk);
}
