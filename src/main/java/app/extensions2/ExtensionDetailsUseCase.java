/*
 * Fetches one extension's details as JSON from ExtensionsRepository and wraps them for the task's
 * caller. execute narrows TaskParams to ExtensionDetailsRequest, executeRequest passes its five
 * ids in portal, app, location, entity, key order, and a JsonCallback relays the answer. The JSON
 * callback reports failure through onError, which is mapped to the BackgroundTask callback's
 * onFailure. This matches the failure path of the other extension use cases. Neither nested type
 * overrides equals or hashCode, so instances compare by identity.
 */
package app.extensions2;

import app.contacts.BackgroundTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks.JsonCallback;
import extensionsdata.ExtensionsRepository;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ExtensionDetailsUseCase extends BackgroundTask {
    private final ExtensionsRepository extensionsRepository;

    public ExtensionDetailsUseCase(ExtensionsRepository extensionsRepository) {
        super();
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.extensionsRepository = extensionsRepository;
    }

    @Override
    public void execute(TaskParams values) {
        // Any other TaskParams type throws ClassCastException before the repository is called.
        this.executeRequest((ExtensionDetailsRequest)values);
    }

    protected void executeRequest(ExtensionDetailsRequest requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The repository receives the ids by position, so reordering these getter calls would send
        // the wrong ids without any error.
        this.extensionsRepository.fetchExtensionDetails(requestValues.getPortalId(), requestValues.getAppId(),
                requestValues.getLocationId(), requestValues.getEntityId(), requestValues.getKey(),
                (JsonCallback)(new JsonCallback() {
                    @Override
                    public void onError(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        ExtensionDetailsUseCase.this.getCallback().onFailure(errorMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject retrieve) {
                        // The JSON arrives already typed, so no cast is needed and only null is
                        // rejected.
                        Intrinsics.checkNotNullParameter(retrieve, "retrieve");
                        ExtensionDetailsUseCase.this.getCallback().onSuccess(new ExtensionDetailsResponse(retrieve));
                    }
                }));
    }

    public static final class ExtensionDetailsResponse implements TaskResult {
        /**
         * Keeps the same JSONObject the repository passed in, so changes made through getDetails
         * are visible to every holder of this response.
         */
        private final JSONObject details;

        public ExtensionDetailsResponse(JSONObject retrieve) {
            super();
            Intrinsics.checkNotNullParameter(retrieve, "retrieve");
            this.details = retrieve;
        }

        public final JSONObject getDetails() {
            return this.details;
        }
    }

    /**
     * Every id is required non-null at construction, but empty strings are not rejected here.
     */
    public static final class ExtensionDetailsRequest implements TaskParams {
        private final String portalId;
        private final String appId;
        private final String locationId;
        private final String entityId;
        private final String key;

        public final String getAppId() {
            return this.appId;
        }

        public final String getEntityId() {
            return this.entityId;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getLocationId() {
            return this.locationId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public ExtensionDetailsRequest(String portalId, String appId, String locationId, String entityId,
                                       String key) {
            super();
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(appId, "appId");
            Intrinsics.checkNotNullParameter(locationId, "locationId");
            Intrinsics.checkNotNullParameter(entityId, "entityId");
            Intrinsics.checkNotNullParameter(key, "key");
            this.portalId = portalId;
            this.appId = appId;
            this.locationId = locationId;
            this.entityId = entityId;
            this.key = key;
        }
    }
}
