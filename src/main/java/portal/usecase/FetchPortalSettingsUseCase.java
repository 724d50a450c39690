/*
 * Fetches the custom fields of a portal: execute casts its params to SettingsRequest and calls the
 * repository's onTaskAdded with the request type, the portal id and a SettingsCallback holding the
 * request and this task. That callback writes the preferences for the current portal and then
 * wraps the List in SettingsResponse for the task's callback, while failures are forwarded
 * unchanged. Request and response compare, hash and print by their fields.
 */
package portal.usecase;

import app.contacts.BackgroundTask;
import app.data.portal.TaskCallbacks;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches the custom fields of a portal; for the current portal the comment and attachment
 * permissions and the title field are stored as well
 */
public final class FetchPortalSettingsUseCase extends BackgroundTask {
    private final TaskCallbacks repository;

    public FetchPortalSettingsUseCase(TaskCallbacks repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public void execute(TaskParams params) {
        // Any params other than SettingsRequest throw ClassCastException.
        fetch((SettingsRequest) params);
    }

    protected void fetch(SettingsRequest requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The callback needs the request because its portal id decides whether preferences are
        // written.
        repository.onTaskAdded(requestValues.getRequestType(), requestValues.getPortalId(), new SettingsCallback(requestValues, this));
    }

    /**
     * Immutable request; portalId must be non-null.
     */
    public static final class SettingsRequest implements TaskParams {
        private final String portalId;
        private final int requestType;

        public SettingsRequest(int requestType, String portalId) {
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
            if (!(other instanceof SettingsRequest)) {
                return false;
            }
            SettingsRequest requestValue = (SettingsRequest) other;
            // Matches only on the same request type and the same portal id.
            return this.requestType == requestValue.requestType && Intrinsics.areEqual(this.portalId, requestValue.portalId);
        }

        @Override
        public int hashCode() {
            // Example: requestType 3 gives 93 plus portalId.hashCode().
            return (Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode();
        }

        @Override 
        public String toString() {
            // Printed with the "RequestValue" label.
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ")";
        }
    }

    /**
     * Success result holding the raw custom-field list.
     */
    public static final class SettingsResponse implements TaskResult {
        private final List customFields;

        public SettingsResponse(List customFields) {
            super();
            Intrinsics.checkNotNullParameter(customFields, "customfields");
            this.customFields = customFields;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SettingsResponse)) {
                return false;
            }
            SettingsResponse responseValue = (SettingsResponse) other;
            // Equal when the two lists hold equal elements in the same order.
            return Intrinsics.areEqual(this.customFields, responseValue.customFields);
        }

        @Override
        public int hashCode() {
            // List hash, consistent with equals.
            return this.customFields.hashCode();
        }

        @Override 
        public String toString() {
            return "ResponseValue(customfields=" + this.customFields + ")";
        }
    }
}
