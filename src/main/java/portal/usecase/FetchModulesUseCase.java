/*
 * Fetches the module list of a portal: execute casts its params to ModulesRequest and passes the
 * request type and portal id to the repository's onTaskCompleted with a reply handler. Failures
 * are forwarded to the task's callback unchanged; a success must be a List, which is wrapped in
 * ModulesResponse. Both the request and the response are value types whose equals and hashCode
 * follow their fields, so equal requests compare equal when used as keys or compared in tests.
 */
package portal.usecase;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.data.portal.TaskCallbacks;

import callbacks.ResultCallbacks;

import java.util.List;
import org.model.Module;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches the module details of a portal
 */
public final class FetchModulesUseCase extends BackgroundTask {
    private final TaskCallbacks repository;

    public FetchModulesUseCase(TaskCallbacks repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(TaskParams params) {
        // Any params other than ModulesRequest throw ClassCastException.
        fetch((ModulesRequest) params);
    }

    protected void fetch(ModulesRequest requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The request type is passed through untouched; its meaning is decided by the repository.
        repository.onTaskCompleted(requestValues.getRequestType(), requestValues.getPortalId(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                FetchModulesUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object obj) {
                // Unchecked cast: a null result fails the check in handleResponse, and the list's
                // element type is not verified here.
                handleResponse((List) obj);
            }

            public void handleResponse(List response) {
                Intrinsics.checkNotNullParameter(response, "response");
                FetchModulesUseCase.this.getCallback().onSuccess(new ModulesResponse(response));
            }
        });
    }

    /**
     * Both fields are fixed at construction; portalId must be non-null.
     */
    public static final class ModulesRequest implements TaskParams {
        private final String portalId;
        private final int requestType;

        public ModulesRequest(int requestType, String portalId) {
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
            if (!(other instanceof ModulesRequest)) {
                return false;
            }
            ModulesRequest requestValue = (ModulesRequest) other;
            // Equal only when both the request type and the portal id match.
            return this.requestType == requestValue.requestType && Intrinsics.areEqual(this.portalId, requestValue.portalId);
        }

        @Override
        public int hashCode() {
            // Example: requestType 2 gives Integer.hashCode(2) = 2, so the hash is 62 plus
            // portalId.hashCode(), matching equals.
            return (Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode();
        }

        @Override 
        public String toString() {
            // Labelled "RequestValue" rather than with the class name.
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ")";
        }
    }

    public static final class ModulesResponse implements TaskResult {
        /**
         * Stored raw; the getter presents it as List<Module> without checking the elements.
         */
        private final List moduleDetails;

        public ModulesResponse(List moduleDetails) {
            super();
            Intrinsics.checkNotNullParameter(moduleDetails, "moduleDetails");
            this.moduleDetails = moduleDetails;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this response.
         */
        public final List<Module> getModuleDetails() {
            return this.moduleDetails;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ModulesResponse)) {
                return false;
            }
            ModulesResponse responseValue = (ModulesResponse) other;
            // Equal when List.equals holds, which means the same elements in the same order.
            return Intrinsics.areEqual(this.moduleDetails, responseValue.moduleDetails);
        }

        @Override
        public int hashCode() {
            // Uses the list's hash, so it stays consistent with equals.
            return this.moduleDetails.hashCode();
        }

        @Override 
        public String toString() {
            return "ResponseValue(moduleDetails=" + this.moduleDetails + ")";
        }
    }
}
