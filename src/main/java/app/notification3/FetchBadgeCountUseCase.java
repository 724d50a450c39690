/*
 * Fetches a badge count string through the NotificationView's fetchNotifications, stores it with
 * PushPreferences.setBadgeCount, then reports it to the task callback wrapped in a
 * BadgeResponseValue. The request type carries no data; execute casts to it, so any other params
 * type throws ClassCastException. Failures from the repository go straight to the callback's
 * onFailure.
 */
package app.notification3;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.notifications.presentation.NotificationView;

import callbacks.ResultCallbacks;

import data.store.PushPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FetchBadgeCountUseCase extends BackgroundTask {
    private final NotificationView repository;

    public static final class BadgeRequestValues implements BackgroundTask.TaskParams {
    }

    /**
     * Immutable result wrapping the non-null count string; it has no getter, so the value is
     * visible only through toString, equals and hashCode.
     */
    public static final class BadgeResponseValue implements BackgroundTask.TaskResult {
        private final String badgeCount;

        public BadgeResponseValue(String badgeCount) {
            Intrinsics.checkNotNullParameter(badgeCount, "badgeCount");
            this.badgeCount = badgeCount;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            if ((obj instanceof BadgeResponseValue) && Intrinsics.areEqual(this.badgeCount, ((BadgeResponseValue) obj).badgeCount)) {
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

    public FetchBadgeCountUseCase(NotificationView repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        runRequest((BadgeRequestValues) requestValues);
    }

    protected void runRequest(BadgeRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        this.repository.fetchNotifications(new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // Failures skip PushPreferences, so whatever badge count was stored before is left
                // as it was.
                FetchBadgeCountUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object objData) {
                // The repository's result must be a String; a non-String throws ClassCastException
                // and null fails the check in deliver.
                deliver((String) objData);
            }

            public void deliver(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Saved before onSuccess is called, so the count is stored even if the success
                // handler throws.
                PushPreferences.setBadgeCount(response);
                FetchBadgeCountUseCase.this.getCallback().onSuccess(new BadgeResponseValue(response));
            }
        });
    }
}
