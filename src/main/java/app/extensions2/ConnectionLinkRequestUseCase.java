/*
 * Sends a request to create a connection link through an ExtensionsRepository and reports the
 * result as a background task. A caller packs portal, app, link name, a JSON request body, a
 * secure flag and an authorize level into RequestValues, then calls execute, which casts the
 * params and hands them to executeUseCase. That method passes the six values to the repository's
 * createConnectionLink together with an inner callback. On success the returned string is wrapped
 * in a ResponseValue and given to the task's callback; on failure the AppException is forwarded
 * unchanged.
 */
package app.extensions2;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.BackgroundTask;
import app.contacts.AppException;

import callbacks.ResultCallbacks;

import extensionsdata.ExtensionsRepository;

import org.json.JSONObject;

public final class ConnectionLinkRequestUseCase extends BackgroundTask {

    /**
     * Set once in the constructor; every request made by this task goes through it.
     */
    private final ExtensionsRepository repository;

    /**
     * Immutable input for one request; every field except the primitive secure flag is checked for
     * null when the object is built.
     */
    public static final class RequestValues implements BackgroundTask.TaskParams {
        private final String appId;
        private final String authorizeLevel;
        private final String connectionLinkName;
        private final String portalId;
        private final JSONObject requestObject;
        private final boolean secure;

        /**
         * Each checkNotNullParameter call fails fast with the parameter's name if a null is
         * passed, so the getters below never return null.
         */
        public RequestValues(String portalId, String appId, String connectionLinkName, JSONObject requestObject, boolean secure, String authorizeLevel) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(appId, "appId");
            Intrinsics.checkNotNullParameter(connectionLinkName, "connectionLinkName");
            Intrinsics.checkNotNullParameter(requestObject, "requestObject");
            Intrinsics.checkNotNullParameter(authorizeLevel, "authorizeLevel");
            this.portalId = portalId;
            this.appId = appId;
            this.connectionLinkName = connectionLinkName;
            this.requestObject = requestObject;
            this.secure = secure;
            this.authorizeLevel = authorizeLevel;
        }

        public final String getAppId() {
            return this.appId;
        }

        public final String getAuthorizeLevel() {
            return this.authorizeLevel;
        }

        public final String getConnectionLinkName() {
            return this.connectionLinkName;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final JSONObject getRequestObject() {
            return this.requestObject;
        }

        public final boolean isSecure() {
            return this.secure;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RequestValues)) {
                return false;
            }
            RequestValues values = (RequestValues) other;
            if (!Intrinsics.areEqual(this.portalId, values.portalId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.appId, values.appId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.connectionLinkName, values.connectionLinkName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.requestObject, values.requestObject)) {
                return false;
            }
            if (this.secure != values.secure) {
                return false;
            }
            return Intrinsics.areEqual(this.authorizeLevel, values.authorizeLevel);
        }

        @Override
        public int hashCode() {
            // Combines the fields with the usual multiplier of 31, so any two objects that equals
            // treats as equal get the same hash; int overflow simply wraps.
            return ((((this.portalId.hashCode() * 31 + this.appId.hashCode()) * 31 + this.connectionLinkName.hashCode()) * 31 + this.requestObject.hashCode()) * 31 + Boolean.hashCode(this.secure)) * 31 + this.authorizeLevel.hashCode();
        }

        @Override
        public String toString() {
            return "RequestValues(portalId=" + this.portalId + ", appId=" + this.appId + ", connectionLinkName=" + this.connectionLinkName + ", requestObject=" + this.requestObject + ", isSecure=" + this.secure + ", authorizeLevel=" + this.authorizeLevel + ')';
        }
    }

    /**
     * Result of a successful request, holding the raw string the repository returned.
     */
    public static final class ResponseValue implements BackgroundTask.TaskResult {
        private final String channels;

        public ResponseValue(String channels) {
            Intrinsics.checkNotNullParameter(channels, "channels");
            this.channels = channels;
        }

        public final String getChannels() {
            return this.channels;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ResponseValue)) {
                return false;
            }
            return Intrinsics.areEqual(this.channels, ((ResponseValue) other).channels);
        }

        @Override
        public int hashCode() {
            return this.channels.hashCode();
        }

        @Override
        public String toString() {
            return "ResponseValue(channels=" + this.channels + ')';
        }
    }

    public ConnectionLinkRequestUseCase(ExtensionsRepository extensionsRepository) {
        super();
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.repository = extensionsRepository;
    }

    /**
     * Produces no return value; the outcome reaches the caller only through getCallback(), once
     * the repository invokes one of the two methods below.
     */
    protected void executeUseCase(RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        this.repository.createConnectionLink(requestValues.getPortalId(), requestValues.getAppId(), requestValues.getConnectionLinkName(), requestValues.getRequestObject(), requestValues.isSecure(), requestValues.getAuthorizeLevel(), new ResultCallbacks.ObjectCallback<String>() {
            @Override // callbacks.ResultCallbacks.ObjectCallback
            public void onSuccess(String response) {
                // A null response is rejected here, before it would reach the non-null check in
                // ResponseValue.
                Intrinsics.checkNotNullParameter(response, "response");

                ConnectionLinkRequestUseCase.this.getCallback().onSuccess(new ResponseValue(response));
            }

            @Override // callbacks.ResultCallbacks.ObjectCallback
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

                // The repository's exception is passed on as is, so callers see the original
                // error.
                ConnectionLinkRequestUseCase.this.getCallback().onFailure(errorMessage);
            }
        });
    }

    // Hands the untyped task params on to the typed handler.
    @Override // app.contacts.BackgroundTask
    public void execute(BackgroundTask.TaskParams taskParams) {
        // A TaskParams of any other type makes this cast throw ClassCastException.
        executeUseCase((RequestValues) taskParams);
    }
}
