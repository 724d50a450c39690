/*
 * Fetches a portal's permission list: execute casts its params to PermissionsRequest and calls the
 * repository's onTaskUpdated with the request type, the portal id and a PermissionsCallback
 * holding both the request and this task. That callback forwards failures and wraps a successful
 * List in PermissionsResponse, first updating the stored permission flags for request type 0 on
 * the current portal. Request and response are value types compared, hashed and printed by their
 * fields.
 */
package portal.usecase;

import app.contacts.BackgroundTask;
import app.data.portal.TaskCallbacks;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches the permission list of a portal.
 */
public final class FetchPermissionsUseCase extends BackgroundTask {
    private final TaskCallbacks repository;

    public FetchPermissionsUseCase(TaskCallbacks repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(TaskParams params) {
        // Params other than PermissionsRequest throw ClassCastException.
        fetch((PermissionsRequest) params);
    }

    protected void fetch(PermissionsRequest requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The callback keeps the request so it can check the type and portal id when the reply
        // arrives.
        this.repository.onTaskUpdated(requestValues.getRequestType(), requestValues.getPortalId(), new PermissionsCallback(requestValues, this));
    }

    /**
     * Immutable; portalId is checked for null at construction.
     */
    public static final class PermissionsRequest implements TaskParams {
        private final String portalId;
        private final int requestType;

        public PermissionsRequest(int requestType, String portalId) {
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
            if (!(other instanceof PermissionsRequest)) {
                return false;
            }
            PermissionsRequest requestValue = (PermissionsRequest) other;
            // Equal when the request type and the portal id both match.
            return this.requestType == requestValue.requestType && Intrinsics.areEqual(this.portalId, requestValue.portalId);
        }

        @Override
        public int hashCode() {
            // For example, requestType 0 gives a hash equal to portalId.hashCode(), since 0 * 31
            // adds nothing.
            return (Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode();
        }

        @Override 
        public String toString() {
            // Uses the "RequestValue" label.
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ")";
        }
    }

    /**
     * Success result holding the raw list the repository returned.
     */
    public static final class PermissionsResponse implements TaskResult {
        private final List permissionList;

        public PermissionsResponse(List permissionList) {
            super();
            Intrinsics.checkNotNullParameter(permissionList, "permissionList");
            this.permissionList = permissionList;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public final List getPermissionList() {
            return this.permissionList;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PermissionsResponse)) {
                return false;
            }
            PermissionsResponse responseValue = (PermissionsResponse) other;
            // Element-by-element comparison through List.equals.
            return Intrinsics.areEqual(this.permissionList, responseValue.permissionList);
        }

        @Override
        public int hashCode() {
            // Based on the list's hash to agree with equals.
            return this.permissionList.hashCode();
        }

        @Override 
        public String toString() {
            return "ResponseValue(permissionList=" + this.permissionList + ")";
        }
    }
}
