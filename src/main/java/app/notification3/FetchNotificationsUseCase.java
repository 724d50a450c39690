/*
 * Loads one page of notifications: runRequest forwards the request's type, count and two optional
 * keys to the NotificationView's loadPage and wraps the returned list in a
 * FetchNotificationsResponseValue for the task callback. Failures from loadPage go straight to the
 * callback's onFailure. execute is the BackgroundTask entry point and casts its params to
 * FetchNotificationsRequestValues, so other params types throw ClassCastException.
 */
package app.notification3;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.notifications.presentation.NotificationView;

import callbacks.ResultCallbacks;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FetchNotificationsUseCase extends BackgroundTask {
    private final NotificationView repository;

    /**
     * Immutable paging request; requestType and count are plain ints with no range check here,
     * while seqKey and moreKey may be null, which equals, hashCode and toString all tolerate.
     */
    public static final class FetchNotificationsRequestValues implements BackgroundTask.TaskParams {
        private final int count;
        private final String moreKey;
        private final int requestType;
        private final String seqKey;

        public FetchNotificationsRequestValues(int requestType, int count, String seqKey, String moreKey) {
            this.requestType = requestType;
            this.count = count;
            this.seqKey = seqKey;
            this.moreKey = moreKey;
        }

        public final int getCount() {
            return this.count;
        }

        public final String getMoreKey() {
            return this.moreKey;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        public final String getSeqKey() {
            return this.seqKey;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            // Ints are compared with ==, and the nullable keys with Intrinsics.areEqual, which
            // treats two nulls as equal.
            if ((obj instanceof FetchNotificationsRequestValues) && this.requestType == ((FetchNotificationsRequestValues) obj).requestType && this.count == ((FetchNotificationsRequestValues) obj).count && Intrinsics.areEqual(this.seqKey, ((FetchNotificationsRequestValues) obj).seqKey) && Intrinsics.areEqual(this.moreKey, ((FetchNotificationsRequestValues) obj).moreKey)) {
                z = true;
            }
            return z;
        }

        public int hashCode() {
            // A 31-multiplier fold over the four fields, using 0 for a null key; for example
            // requestType 1, count 20 and both keys null give ((1 * 31 + 20) * 31 + 0) * 31 + 0 =
            // 49011.
            int iHashCode = ((Integer.hashCode(this.requestType) * 31) + Integer.hashCode(this.count)) * 31;
            String str = this.seqKey;
            int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
            String str2 = this.moreKey;
            return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
        }

        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", count=" + this.count + ", seqKey=" + this.seqKey + ", moreKey=" + this.moreKey + ")";
        }
    }

    /**
     * Result holding the list reference it was given; the element type is unchecked (List<?>), and
     * equality and hashing delegate to the list's own equals and hashCode.
     */
    public static final class FetchNotificationsResponseValue implements BackgroundTask.TaskResult {
        private final List<?> notificationList;

        public FetchNotificationsResponseValue(List<?> notificationList) {
            Intrinsics.checkNotNullParameter(notificationList, "notificationList");
            this.notificationList = notificationList;
        }

        public final List<?> getNotificationList() {
            return this.notificationList;
        }

        public boolean equals(Object obj) {
            boolean z = false;
            if (this == obj) {
                return true;
            }
            if ((obj instanceof FetchNotificationsResponseValue) && Intrinsics.areEqual(this.notificationList, ((FetchNotificationsResponseValue) obj).notificationList)) {
                z = true;
            }
            return z;
        }

        public int hashCode() {
            return this.notificationList.hashCode();
        }

        public String toString() {
            return "ResponseValue(notificationList=" + this.notificationList + ")";
        }
    }

    public FetchNotificationsUseCase(NotificationView repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        runRequest((FetchNotificationsRequestValues) requestValues);
    }

    protected void runRequest(FetchNotificationsRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The four values go to loadPage in constructor order, with null keys forwarded unchanged;
        // loadPage answers through the anonymous callback rather than a return value.
        this.repository.loadPage(requestValues.getRequestType(), requestValues.getCount(), requestValues.getSeqKey(), requestValues.getMoreKey(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                FetchNotificationsUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object objData) {
                // A non-List result throws ClassCastException here; a null result passes the cast
                // but fails the check in deliver.
                deliver((List<?>) objData);
            }

            public void deliver(List<?> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // An empty list still counts as success and is delivered as an empty page rather
                // than as a failure.
                FetchNotificationsUseCase.this.getCallback().onSuccess(new FetchNotificationsResponseValue(response));
            }
        });
    }
}
