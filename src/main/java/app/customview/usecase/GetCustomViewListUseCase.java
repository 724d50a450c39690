/*
 * Fetches a list of custom views for one portal and request type from the remote service and
 * reports the result to the callback held by the BackgroundTask base. execute casts the generic
 * task parameters to GetCustomViewListRequestValues and passes them to run. run forwards the
 * request type and portal id to fetchPage along with an anonymous callback. A failure is passed on
 * unchanged, and a successful list is wrapped in GetCustomViewListResponseValue without any
 * analytics event. Request and response holders are immutable value types whose equality covers
 * all their fields.
 */
package app.customview.usecase;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.customview.RemoteService;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GetCustomViewListUseCase extends BackgroundTask {
    /**
     * Service that performs the fetch; it is set once in the constructor and is non-null after
     * that check.
     */
    private final RemoteService repository;

    public GetCustomViewListUseCase(RemoteService repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(BackgroundTask.TaskParams requestValues) {
        // Any other TaskParams type makes this cast throw ClassCastException.
        run((GetCustomViewListRequestValues) requestValues);
    }

    protected void run(GetCustomViewListRequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The list is a raw List, so element types are not checked here; consumers cast the
        // entries themselves.
        repository.fetchPage(requestValues.getRequestType(), requestValues.getPortalId(), new ResultCallbacks.ObjectCallback<List>() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                GetCustomViewListUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(List result) {
                handleResponse(result);
            }

            public void handleResponse(List response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // The service's list object is wrapped as is, not copied, so later changes to it
                // are visible through the response.
                GetCustomViewListUseCase.this.getCallback().onSuccess(new GetCustomViewListResponseValue(response));
            }
        });
    }

    /**
     * Request holder; requestType is forwarded untouched to fetchPage, and portalId must be
     * non-null.
     */
    public static final class GetCustomViewListRequestValues implements BackgroundTask.TaskParams {
        private final int requestType;
        private final String portalId;

        public GetCustomViewListRequestValues(int requestType, String portalId) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            this.requestType = requestType;
            this.portalId = portalId;
        }

        public final String getPortalId() {
            return portalId;
        }

        public final int getRequestType() {
            return requestType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GetCustomViewListRequestValues)) {
                return false;
            }
            GetCustomViewListRequestValues that = (GetCustomViewListRequestValues) other;
            if (requestType != that.requestType) {
                return false;
            }
            if (!Intrinsics.areEqual(portalId, that.portalId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines both fields in 31-based form; for example, requestType 2 and a portalId
            // whose hash is h give 2 * 31 + h = 62 + h.
            return ((Integer.hashCode(requestType) * 31) + portalId.hashCode());
        }

        @Override
        public String toString() {
            return "RequestValue(requestType=" + requestType + ", portalId=" + portalId + ")";
        }
    }

    /**
     * Result given to onSuccess; equality and hash delegate to the wrapped list, so two responses
     * with equal lists compare equal.
     */
    public static final class GetCustomViewListResponseValue implements BackgroundTask.TaskResult {
        private final List customViewList;

        public GetCustomViewListResponseValue(List customViewList) {
            Intrinsics.checkNotNullParameter(customViewList, "customViewList");
            this.customViewList = customViewList;
        }

        public final List getCustomViewList() {
            return customViewList;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GetCustomViewListResponseValue)) {
                return false;
            }
            GetCustomViewListResponseValue that = (GetCustomViewListResponseValue) other;
            if (!Intrinsics.areEqual(customViewList, that.customViewList)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return customViewList.hashCode();
        }

        @Override
        public String toString() {
            return "ResponseValue(customViewList=" + customViewList + ")";
        }
    }
}
