/*
 * Fetches the filter fields of a portal as a background task and hands them to the task callback,
 * minus any field whose column name is created_by. execute casts its params to RequestValues and
 * calls fetchFilterFields, which asks PortalApiService.getFields for the request type and portal
 * id with the fixed layout argument "-1". A success is filtered and wrapped in ResponseValue, and
 * a failure is passed on unchanged; the callback is read from getCallback() when the response
 * arrives.
 */
package app.portal.usecase2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import app.integration.api.PortalApiService;

import model.FilterItem;

import callbacks.ResultCallbacks;

public final class GetFilterFieldsUseCase extends BackgroundTask {

    /**
     * Request parameters compared by value: two requests are equal when both request type and
     * portal id match.
     */
    public static final class RequestValues implements BackgroundTask.TaskParams {

        private final int requestType;
        private final String portalId;

        public RequestValues(int requestType, String portalId) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            this.requestType = requestType;
            this.portalId = portalId;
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
            return true;
        }

        public int hashCode() {
            // Example: requestType 2 and portalId "a" give 2 * 31 + 97 = 159.
            return (Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode();
        }

        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ")";
        }
    }

    /**
     * Holds the filtered field list; equality and hash follow List equality, so two results with
     * the same items in the same order are equal.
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

    public GetFilterFieldsUseCase(PortalApiService repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(TaskParams requestValues) {
        // A params object of any type other than RequestValues throws ClassCastException here.
        fetchFilterFields((RequestValues) requestValues);
    }

    protected void fetchFilterFields(RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The layout slot gets "-1" here, where GetLayoutFieldsUseCase passes a real layout id.
        this.repository.getFields(requestValues.getRequestType(), requestValues.getPortalId(), "-1", new ResultCallbacks.ObjectCallback() {

            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                GetFilterFieldsUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object obj) {
                // A result that is not a List fails the cast here, and a null result fails the
                // non-null check in deliverResponse.
                deliverResponse((List<FilterItem>) obj);
            }

            public void deliverResponse(List<FilterItem> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                BackgroundTask.TaskCallback callback = GetFilterFieldsUseCase.this.getCallback();
                // A new list is built, so the response list is left unchanged and the remaining
                // items keep their order; example: columns a, created_by, b give a, b. An empty
                // response still reports success with an empty list, and an item with a null
                // column name is kept.
                ArrayList<FilterItem> filteredList = new ArrayList<>();
                Iterator<FilterItem> iterator = response.iterator();
                // The "created_by" field is left out of the filter fields
                while (iterator.hasNext()) {
                    FilterItem item = iterator.next();
                    if (!Intrinsics.areEqual(item.getFieldColumnName(), "created_by")) {
                        filteredList.add(item);
                    }
                }
                callback.onSuccess(new ResponseValue(filteredList));
            }
        });
    }
}
