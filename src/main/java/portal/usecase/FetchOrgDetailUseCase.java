/*
 * Fetches the organization details of a portal: execute casts its params to OrgDetailRequest and
 * hands the request type and portal id to the repository's onTaskFailed together with a reply
 * handler. A failure goes to the task's callback unchanged; a success must be an OrgDetail, which
 * is wrapped in OrgDetailResponse. The request and response classes compare, hash and print by
 * their fields.
 */
package portal.usecase;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.data.portal.TaskCallbacks;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import org.model.OrgDetail;

/**
 * Fetches the organization details of a portal.
 */
public final class FetchOrgDetailUseCase extends BackgroundTask {
    private final TaskCallbacks repository;

    public FetchOrgDetailUseCase(TaskCallbacks repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(TaskParams params) {
        // Params must be an OrgDetailRequest, otherwise a ClassCastException is thrown here.
        fetch((OrgDetailRequest) params);
    }

    protected void fetch(OrgDetailRequest requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // This repository call is the fetch itself; the request type is forwarded as given.
        repository.onTaskFailed(requestValues.getRequestType(), requestValues.getPortalId(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                FetchOrgDetailUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object obj) {
                // A result of another type throws ClassCastException, and a null result fails the
                // check in handleResponse.
                handleResponse((OrgDetail) obj);
            }

            public void handleResponse(OrgDetail response) {
                Intrinsics.checkNotNullParameter(response, "response");
                FetchOrgDetailUseCase.this.getCallback().onSuccess(new OrgDetailResponse(response));
            }
        });
    }

    /**
     * Immutable request; the portal id must be non-null.
     */
    public static final class OrgDetailRequest implements TaskParams {
        private final String portalId;
        private final int requestType;

        public OrgDetailRequest(int requestType, String portalId) {
            super();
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

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OrgDetailRequest)) {
                return false;
            }
            OrgDetailRequest requestValue = (OrgDetailRequest) other;
            // Requests match only on the same type and the same portal id.
            return this.requestType == requestValue.requestType && Intrinsics.areEqual(this.portalId, requestValue.portalId);
        }

        @Override
        public int hashCode() {
            // For example, requestType 1 yields 31 plus portalId.hashCode(), so equal requests
            // hash alike.
            return (Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode();
        }

        @Override 
        public String toString() {
            // Printed with the "RequestValue" label, not the class name.
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ")";
        }
    }

    /**
     * Success result wrapping the repository's OrgDetail.
     */
    public static final class OrgDetailResponse implements TaskResult {
        private final OrgDetail orgDetail;

        public OrgDetailResponse(OrgDetail orgDetail) {
            super();
            Intrinsics.checkNotNullParameter(orgDetail, "orgDetail");
            this.orgDetail = orgDetail;
        }

        public final OrgDetail getOrgDetail() {
            return this.orgDetail;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OrgDetailResponse)) {
                return false;
            }
            OrgDetailResponse responseValue = (OrgDetailResponse) other;
            // Delegates to OrgDetail's own equals.
            return Intrinsics.areEqual(this.orgDetail, responseValue.orgDetail);
        }

        @Override
        public int hashCode() {
            // Follows OrgDetail.hashCode, in line with equals.
            return this.orgDetail.hashCode();
        }

        @Override 
        public String toString() {
            return "ResponseValue(orgDetail=" + this.orgDetail + ")";
        }
    }
}
