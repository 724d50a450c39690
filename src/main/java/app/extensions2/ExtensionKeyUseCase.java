/*
 * Fetches a key value for a job from ExtensionsRepository and returns it as a String task result.
 * execute narrows TaskParams to ExtensionKeyRequest, and executeRequest forwards the portal id,
 * job id, key and force flag to fetchExtensionKey. An anonymous ObjectCallback sends an
 * AppException straight to the BackgroundTask callback and wraps a String result in
 * ExtensionKeyResponse.
 */
package app.extensions2;

import app.contacts.BackgroundTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks.ObjectCallback;
import extensionsdata.ExtensionsRepository;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionKeyUseCase extends BackgroundTask {
    private final ExtensionsRepository extensionsRepository;

    public ExtensionKeyUseCase(ExtensionsRepository extensionsRepository) {
        super();
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.extensionsRepository = extensionsRepository;
    }

    @Override
    public void execute(TaskParams values) {
        // Other TaskParams types throw ClassCastException here.
        this.executeRequest((ExtensionKeyRequest)values);
    }

    protected void executeRequest(ExtensionKeyRequest requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The four values go to the repository by position, in the order portal, job, key, force.
        this.extensionsRepository.fetchExtensionKey(requestValues.getPortalId(), requestValues.getJobId(), requestValues.getKey(), requestValues.isForce(),
                (ObjectCallback)(new ObjectCallback() {
                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        ExtensionKeyUseCase.this.getCallback().onFailure(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Results must be Strings. Another type throws ClassCastException, and
                        // null is rejected inside handleResponse.
                        this.handleResponse((String)result);
                    }

                    public void handleResponse(String response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        ExtensionKeyUseCase.this.getCallback().onSuccess(new ExtensionKeyResponse(response));
                    }
                }));
    }

    public static final class ExtensionKeyResponse implements TaskResult {
        /**
         * Immutable holder for the returned text. It has no equals or hashCode, so two responses
         * with the same text are still unequal.
         */
        private final String response;

        public ExtensionKeyResponse(String responseString) {
            super();
            Intrinsics.checkNotNullParameter(responseString, "responseString");
            this.response = responseString;
        }

        public final String getResponse() {
            return this.response;
        }
    }

    public static final class ExtensionKeyRequest implements TaskParams {
        private final String portalId;
        private final String jobId;
        private final String key;
        /**
         * A primitive flag, so unlike the three strings it needs no null check. It is passed to
         * the repository untouched.
         */
        private final boolean force;

        public ExtensionKeyRequest(String portalId, String jobId, String key, boolean force) {
            super();
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            Intrinsics.checkNotNullParameter(key, "key");
            this.portalId = portalId;
            this.jobId = jobId;
            this.key = key;
            this.force = force;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final boolean isForce() {
            return this.force;
        }
    }
}
