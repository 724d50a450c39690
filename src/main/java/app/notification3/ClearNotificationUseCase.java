/*
 * Clears one notification: runRequest turns the request's fdk into a notification id, asks
 * NotificationHelper to cancel it, then hands the portalId and fdk to the NotificationView's
 * savePortalInfo. execute is the BackgroundTask entry point and only casts its params before
 * delegating. Nothing is reported through the task callback, on success or otherwise.
 */
package app.notification3;

import app.contacts.BackgroundTask;
import app.notification4.NotificationHelper;
import app.notifications.presentation.NotificationView;

import kotlin.jvm.internal.Intrinsics;

public final class ClearNotificationUseCase extends BackgroundTask {
    private final NotificationView notificationRepository;

    /**
     * Immutable request holding two required strings; the constructor rejects null for either, so
     * equals, hashCode and toString never meet a null field.
     */
    public static final class ClearNotificationRequestValues implements BackgroundTask.TaskParams {
        private final String fdk;
        private final String portalId;

        public ClearNotificationRequestValues(String portalId, String fdk) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(fdk, "fdk");
            this.portalId = portalId;
            this.fdk = fdk;
        }

        public final String getFdk() {
            return this.fdk;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            if ((obj instanceof ClearNotificationRequestValues) && Intrinsics.areEqual(this.portalId, ((ClearNotificationRequestValues) obj).portalId) && Intrinsics.areEqual(this.fdk, ((ClearNotificationRequestValues) obj).fdk)) {
                z = true;
            }
            return z;
        }

        public int hashCode() {
            // Combines both hashes as portalId * 31 + fdk; for example portalId "a" (hash 97) and
            // fdk "b" (hash 98) give 97 * 31 + 98 = 3105.
            return (this.portalId.hashCode() * 31) + this.fdk.hashCode();
        }

        public String toString() {
            return "RequestValue(portalId=" + this.portalId + ", fdk=" + this.fdk + ")";
        }
    }

    public ClearNotificationUseCase(NotificationView notificationRepository) {
        Intrinsics.checkNotNullParameter(notificationRepository, "notificationRepository");
        this.notificationRepository = notificationRepository;
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        runRequest((ClearNotificationRequestValues) requestValues);
    }

    protected void runRequest(ClearNotificationRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The id is derived only from fdk, so equal fdk strings always map to the same id; for
        // example fdk "a" has hash 97, so notification 97 is cancelled.
        NotificationHelper.INSTANCE.cancelNotification(Math.abs(requestValues.getFdk().hashCode()));
        this.notificationRepository.savePortalInfo(requestValues.getPortalId(), requestValues.getFdk());
    }
}
