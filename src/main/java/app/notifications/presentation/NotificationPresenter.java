/*
 * Keeps one process-wide NotificationPresenter that routes notification requests either to a
 * RemoteApi or to a NotificationStore, reporting through ResultCallbacks. Factory.getOrCreate
 * builds the instance on first use and hands back the same one afterwards; the static instance
 * field is the only shared state and can be swapped or cleared through setInstance. Most methods
 * forward their callback untouched, while loadPage may chain a remote fetch into a local write and
 * read so callers receive what the store returns.
 */
package app.notifications.presentation;

import app.contacts.AppException;
import app.remote.service.RemoteApi;
import callbacks.ResultCallbacks;
import data.store.NotificationStore;
import data.store.PushPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationPresenter implements NotificationView {

    @NotNull
    public static final Factory factory = new Factory(null);

    @Nullable
    private static NotificationView instance;

    @NotNull
    private final NotificationStore localRepository;

    @NotNull
    private final RemoteApi remoteRepository;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @NotNull
        public final NotificationView getOrCreate(@NotNull NotificationStore notificationLocalRepository, @NotNull RemoteApi notificationRemoteRepository) {
            Intrinsics.checkNotNullParameter(notificationLocalRepository, "notificationLocalRepository");
            Intrinsics.checkNotNullParameter(notificationRemoteRepository, "notificationRemoteRepository");
            // Arguments only matter on the first call: once an instance exists, later repositories
            // are ignored. After setInstance(null) the next call builds a fresh presenter from its
            // arguments.
            if (NotificationPresenter.getInstance() == null) {
                NotificationPresenter.setInstance(new NotificationPresenter(notificationLocalRepository, notificationRemoteRepository, null));
            }
            NotificationView notificationViewInstance = NotificationPresenter.getInstance();
            // The branch above has just filled the field, so this check only guards against it
            // being cleared in between.
            Intrinsics.checkNotNull(notificationViewInstance);
            return notificationViewInstance;
        }
    }

    /**
     * Public route to the private constructor used by the Factory; the marker argument is ignored.
     */
    public NotificationPresenter(NotificationStore notificationStore, RemoteApi remoteApi, DefaultConstructorMarker constructorMarker) {
        this(notificationStore, remoteApi);
    }

    @Nullable
    public static final NotificationView getInstance() {
        return instance;
    }

    @NotNull
    public static final NotificationStore getLocalRepository(NotificationPresenter presenter) {
        return presenter.localRepository;
    }

    public static final void setInstance(@Nullable NotificationView notificationView) {
        instance = notificationView;
    }

    @NotNull
    public static final NotificationView create(@NotNull NotificationStore notificationStore, @NotNull RemoteApi remoteApi) {
        // Same as factory.getOrCreate, so repeated calls return the existing instance.
        return factory.getOrCreate(notificationStore, remoteApi);
    }

    private NotificationPresenter(NotificationStore notificationStore, RemoteApi remoteApi) {
        this.localRepository = notificationStore;
        this.remoteRepository = remoteApi;
    }

    @Override // app.notifications.presentation.NotificationView
    public void fetchNotifications(@NotNull ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // fetchNotifications, fetchUnread and fetchArchived each hand the caller's callback
        // straight to one RemoteApi method, adding nothing of their own.
        this.remoteRepository.fetchPortal(callback);
    }

    @Override // app.notifications.presentation.NotificationView
    public void fetchUnread(@NotNull ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.remoteRepository.fetchLayout(callback);
    }

    @Override // app.notifications.presentation.NotificationView
    public void fetchArchived(@NotNull ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.remoteRepository.fetchAll(callback);
    }

    @Override // app.notifications.presentation.NotificationView
    public void savePortalInfo(@NotNull String portalId, @NotNull String fdk) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(fdk, "fdk");
        // Both values go to the store's markAsRead; nothing is sent remotely.
        this.localRepository.markAsRead(portalId, fdk);
    }

    @Override // app.notifications.presentation.NotificationView
    public void registerDevice(@NotNull String notificationChannel, @NotNull String notificationId, @NotNull String instanceId, @NotNull String appId, @NotNull String osCode,
            @NotNull String softwareInfo, @NotNull String deviceInfo, @NotNull String apnsMode, @NotNull ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(notificationChannel, "notificationChannel");
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(osCode, "osCode");
        Intrinsics.checkNotNullParameter(softwareInfo, "softwareInfo");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(apnsMode, "apnsMode");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The token is saved locally before the remote call, so it is kept even if
        // submitRegistration later fails.
        PushPreferences.setFcmToken(notificationId);
        this.remoteRepository.submitRegistration(notificationChannel, notificationId, instanceId, appId, osCode, softwareInfo, deviceInfo, apnsMode,
                callback);
    }

    @Override // app.notifications.presentation.NotificationView
    public void refreshDeviceRegistration(@NotNull String notificationChannel, @NotNull String notificationId, @NotNull String instanceId, @NotNull String appId, @NotNull String osCode,
            @NotNull String softwareInfo, @NotNull String deviceInfo, @NotNull String apnsMode, @NotNull ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(notificationChannel, "notificationChannel");
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(osCode, "osCode");
        Intrinsics.checkNotNullParameter(softwareInfo, "softwareInfo");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(apnsMode, "apnsMode");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Unlike registerDevice, this path does not save the token first and calls submitLogin
        // instead of submitRegistration.
        this.remoteRepository.submitLogin(notificationChannel, notificationId, instanceId, appId, osCode, softwareInfo, deviceInfo, apnsMode,
                callback);
    }

    @Override // app.notifications.presentation.NotificationView
    public void loadPage(int pageSize, int notificationId, @Nullable String token, @Nullable String device, @NotNull final ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // pageSize acts as a mode: 0 and 1 fetch details remotely, write them to the store with
        // flag true or false, then answer with the store's full read; 2 reads the store only. Any
        // other value, e.g. 3, matches no case and the callback is never called.
        switch (pageSize) {
            case 0:
                this.remoteRepository.fetchDetails(notificationId, token, device, new ResultCallbacks.ObjectCallback() {
                    @Override // callbacks.ResultCallbacks.ObjectCallback
                    public void onFailure(@NotNull AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        // Remote failures reach the caller unchanged and nothing is written
                        // locally.
                        callback.onFailure(errorMessage);
                    }

                    @Override // callbacks.ResultCallbacks.ObjectCallback
                    public void onSuccess(Object obj) {
                        // The success value must be a List, or the cast throws ClassCastException
                        // inside the callback.
                        handleResponse((List) obj);
                    }

                    public void handleResponse(@NotNull List response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // Insert comes before the read, so the read runs on the store after this
                        // page was written; the caller gets the store's result, not the raw
                        // response.
                        NotificationPresenter.getLocalRepository(NotificationPresenter.this).insertNotifications(response, true);
                        NotificationPresenter.getLocalRepository(NotificationPresenter.this).getNotifications(callback);
                    }
                });
                break;
            case 1:
                this.remoteRepository.fetchDetails(notificationId, token, device, new ResultCallbacks.ObjectCallback() {
                    @Override // callbacks.ResultCallbacks.ObjectCallback
                    public void onFailure(@NotNull AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        callback.onFailure(errorMessage);
                    }

                    @Override // callbacks.ResultCallbacks.ObjectCallback
                    public void onSuccess(Object obj) {
                        handleResponse((List) obj);
                    }

                    public void handleResponse(@NotNull List response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // Same chain as mode 0 except the store receives false as the insert flag.
                        NotificationPresenter.getLocalRepository(NotificationPresenter.this).insertNotifications(response, false);
                        NotificationPresenter.getLocalRepository(NotificationPresenter.this).getNotifications(callback);
                    }
                });
                break;
            case 2:
                // No network call in this mode; the callback gets whatever the store already
                // holds.
                this.localRepository.getNotifications(callback);
                break;
        }
    }
}
