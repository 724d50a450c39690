/*
 * Fetches a badge count string through the NotificationView's fetchArchived, saves it with
 * PushPreferences.setBadgeCount and passes it to the task callback as an UnreadBadgeResponseValue.
 * It calls the same PushPreferences.setBadgeCount as FetchBadgeCountUseCase. execute casts params
 * to the empty UnreadBadgeRequestValues, so any other params type throws ClassCastException, and
 * repository failures go straight to the callback's onFailure.
 */
package app.notification3;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.notifications.presentation.NotificationView;

import callbacks.ResultCallbacks;

import data.store.PushPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FetchUnreadBadgeUseCase extends BackgroundTask {
    private final NotificationView notificationRepository;

    public static final class UnreadBadgeRequestValues implements BackgroundTask.TaskParams {
    }

    /**
     * Immutable result with a non-null count string; unlike BadgeResponseValue it exposes
     * getBadgeCount, so callers can read the value directly.
     */
    public static final class UnreadBadgeResponseValue implements BackgroundTask.TaskResult {
        private final String badgeCount;

        public UnreadBadgeResponseValue(String badgeCount) {
            Intrinsics.checkNotNullParameter(badgeCount, "badgeCount");
            this.badgeCount = badgeCount;
        }

        public final String getBadgeCount() {
            return this.badgeCount;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            if ((obj instanceof UnreadBadgeResponseValue) && Intrinsics.areEqual(this.badgeCount, ((UnreadBadgeResponseValue) obj).badgeCount)) {
                z = true;
            }
            return z;
        }

        public int hashCode() {
            return this.badgeCount.hashCode();
        }

        public String toString() {
            return "ResponseValue(badgeCount=" + this.badgeCount + ")";
        }
    }

    public FetchUnreadBadgeUseCase(NotificationView notificationRepository) {
        Intrinsics.checkNotNullParameter(notificationRepository, "notificationRepository");
        this.notificationRepository = notificationRepository;
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        runRequest((UnreadBadgeRequestValues) requestValues);
    }

    protected void runRequest(UnreadBadgeRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        this.notificationRepository.fetchArchived(new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // On failure nothing is written to PushPreferences; only the callback's onFailure
                // runs.
                FetchUnreadBadgeUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object objData) {
                // The result must be a String; any other type throws ClassCastException and null
                // fails the check in deliver.
                deliver((String) objData);
            }

            public void deliver(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Saved before onSuccess is called, so the count is stored even if the success
                // handler throws.
                PushPreferences.setBadgeCount(response);
                FetchUnreadBadgeUseCase.this.getCallback().onSuccess(new UnreadBadgeResponseValue(response));
            }
        });
    }
}
