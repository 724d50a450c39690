/*
 * Fetches the fields of one layout of a portal as a background task. execute casts its params to
 * RequestValues and calls fetchLayoutFields, which passes request type, portal id and layout id to
 * PortalApiService.getFields. On success the received list goes to the task callback wrapped in
 * ResponseValue with no filtering, and a failure is passed on unchanged; the callback is read from
 * getCallback() when the response arrives.
 */
package app.portal.usecase2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import app.integration.api.PortalApiService;

import model.FilterItem;

import callbacks.ResultCallbacks;

public final class GetLayoutFieldsUseCase extends BackgroundTask {

    /**
     * Request parameters compared by value, equal only when request type, portal id and layout id
     * all match; a null id makes the constructor throw.
     */
    public static final class RequestValues implements BackgroundTask.TaskParams {
        private final int requestType;
        private final String portalId;
        private final String layoutId;

        public RequestValues(int requestType, String portalId, String layoutId) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(layoutId, "layoutId");
            this.requestType = requestType;
            this.portalId = portalId;
            this.layoutId = layoutId;
        }

        public final String getLayoutId() {
            return this.layoutId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RequestValues)) {
                return false;
            }
            RequestValues other = (RequestValues) o;
            if (this.requestType != other.requestType) {
                return false;
            }
            if (!Intrinsics.areEqual(this.portalId, other.portalId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.layoutId, other.layoutId)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: requestType 1, portalId "a" and layoutId "b" give ((1 * 31 + 97) * 31) + 98
            // = 4066.
            return (((Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode()) * 31) + this.layoutId.hashCode();
        }

        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ", layoutId=" + this.layoutId + ")";
        }
    }

    /**
     * Wraps the field list as received; equality follows List equality of the items.
     */
    public static final class ResponseValue implements BackgroundTask.TaskResult {

        private final List<FilterItem> filterFieldList;

        public ResponseValue(List<FilterItem> filterFieldList) {
            Intrinsics.checkNotNullParameter(filterFieldList, "filterFieldList");
            this.filterFieldList = filterFieldList;
        }

        public final List<FilterItem> getFilterFieldList() {
            return this.filterFieldList;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ResponseValue)) {
                return false;
            }
            ResponseValue other = (ResponseValue) o;
            if (!Intrinsics.areEqual(this.filterFieldList, other.filterFieldList)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.filterFieldList.hashCode();
        }

        public String toString() {
            return "ResponseValue(filterFieldList=" + this.filterFieldList + ")";
        }
    }

    private final PortalApiService repository;

    public GetLayoutFieldsUseCase(PortalApiService repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(TaskParams request) {
        // A params object of any other type throws ClassCastException here.
        fetchLayoutFields((RequestValues) request);
    }

    protected void fetchLayoutFields(RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        this.repository.getFields(requestValues.getRequestType(), requestValues.getPortalId(), requestValues.getLayoutId(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                GetLayoutFieldsUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object obj) {
                // A result that is not a List fails the cast here, and a null one fails the check
                // in deliverResponse.
                deliverResponse((List<FilterItem>) obj);
            }

            public void deliverResponse(List<FilterItem> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Unlike GetFilterFieldsUseCase, the list is passed on as received, so created_by
                // fields are kept and the ResponseValue holds the same list object.
                GetLayoutFieldsUseCase.this.getCallback().onSuccess(new ResponseValue(response));
            }
        });
    }
}
