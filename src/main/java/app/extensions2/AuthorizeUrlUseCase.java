/*
 * Requests an authorize URL for a portal and app from ExtensionsRepository and reports it as a
 * task result. execute narrows TaskParams to RequestValues, executeRequest passes the portal id
 * and app id to fetchAuthorizeUrl, and an anonymous ObjectCallback forwards the outcome to the
 * BackgroundTask callback. A successful result must be a non-null String and is wrapped in
 * ResponseValue, while an AppException is passed on unchanged. Both value types are immutable and
 * compare by content.
 */
package app.extensions2;

import app.contacts.BackgroundTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks.ObjectCallback;
import extensionsdata.ExtensionsRepository;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorizeUrlUseCase extends BackgroundTask {
    private final ExtensionsRepository extensionsRepository;

    public AuthorizeUrlUseCase(ExtensionsRepository extensionsRepository) {
        super();
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.extensionsRepository = extensionsRepository;
    }

    @Override
    public void execute(TaskParams values) {
        // Passing any other TaskParams type throws ClassCastException here, before any request is
        // made.
        this.executeRequest((RequestValues)values);
    }

    protected void executeRequest(RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        this.extensionsRepository.fetchAuthorizeUrl(requestValues.getPortalId(), requestValues.getAppId(),
                (ObjectCallback)(new ObjectCallback() {
                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        // Failures skip wrapping, so the caller receives the repository's own
                        // exception object.
                        AuthorizeUrlUseCase.this.getCallback().onFailure(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A non-String result throws ClassCastException, and null passes the cast
                        // but fails the not-null check in handleResponse.
                        this.handleResponse((String)result);
                    }

                    public void handleResponse(String response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        AuthorizeUrlUseCase.this.getCallback().onSuccess(new ResponseValue(response));
                    }
                }));
    }

    /**
     * Holds the URL text exactly as the repository returned it, without parsing or validating it
     * here.
     */
    public static final class ResponseValue implements TaskResult {
        private final String authorizeUrl;

        public final String getAuthorizeUrl() {
            return this.authorizeUrl;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ResponseValue)) {
                return false;
            } else {
                ResponseValue that = (ResponseValue)other;
                if (!Intrinsics.areEqual(this.authorizeUrl, that.authorizeUrl)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return this.authorizeUrl.hashCode();
        }

        @Override
        public String toString() {
            return "ResponseValue(authorizeUrl=" + this.authorizeUrl + ")";
        }

        public ResponseValue(String authorizeUrl) {
            super();
            Intrinsics.checkNotNullParameter(authorizeUrl, "authorizeUrl");
            this.authorizeUrl = authorizeUrl;
        }
    }

    /**
     * Both ids are checked non-null at construction, so equals and hashCode can use them without
     * null handling.
     */
    public static final class RequestValues implements TaskParams {
        private final String portalId;
        private final String appId;

        public final String getAppId() {
            return this.appId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RequestValues)) {
                return false;
            } else {
                RequestValues that = (RequestValues)other;
                if (!Intrinsics.areEqual(this.portalId, that.portalId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.appId, that.appId)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // With a portalId hash of 1 and an appId hash of 2 this yields 1*31+2 = 33. Swapping
            // the two ids generally changes the hash.
            return this.portalId.hashCode() * 31 + this.appId.hashCode();
        }

        @Override
        public String toString() {
            return "RequestValues(portalId=" + this.portalId + ", appId=" + this.appId + ")";
        }

        public RequestValues(String portalId, String appId) {
            super();
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(appId, "appId");
            this.portalId = portalId;
            this.appId = appId;
        }
    }
}
