/*
 * Notification operations reporting through ResultCallbacks; NotificationPresenter implements it,
 * sending most calls to a remote service and some to a local store.
 */
package app.notifications.presentation;

import callbacks.ResultCallbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NotificationView {
    void fetchArchived(@NotNull ResultCallbacks.ObjectCallback objectCallback);

    void fetchNotifications(@NotNull ResultCallbacks.ObjectCallback objectCallback);

    void fetchUnread(@NotNull ResultCallbacks.ObjectCallback objectCallback);

    void savePortalInfo(@NotNull String portalId, @NotNull String fdk);

    /**
     * registerDevice and refreshDeviceRegistration take the same eight strings in the same order;
     * in the presenter only registerDevice also saves the token locally.
     */
    void registerDevice(@NotNull String notificationChannel, @NotNull String notificationId, @NotNull String instanceId, @NotNull String appId, @NotNull String osCode,
            @NotNull String softwareInfo, @NotNull String deviceInfo, @NotNull String apnsMode, @NotNull ResultCallbacks.ObjectCallback objectCallback);

    void refreshDeviceRegistration(@NotNull String notificationChannel, @NotNull String notificationId, @NotNull String instanceId, @NotNull String appId, @NotNull String osCode,
            @NotNull String softwareInfo, @NotNull String deviceInfo, @NotNull String apnsMode, @NotNull ResultCallbacks.ObjectCallback objectCallback);

    /**
     * The first int selects a mode in the presenter: 0 or 1 fetch remotely then read locally, 2
     * reads locally only.
     */
    void loadPage(int pageSize, int notificationId, @Nullable String token, @Nullable String device, @NotNull ResultCallbacks.ObjectCallback objectCallback);
}
