/*
 * Saves one key and value for a portal and job through an ExtensionsRepository as a background
 * task. execute casts the params to RequestValues, and executeUseCase passes the four strings to
 * saveValue. A successful save sends an empty ResponseValue to the task's callback, and an error
 * forwards the AppException unchanged.
 */
package app.extensions2;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.BackgroundTask;
import app.contacts.AppException;

import callbacks.ResultCallbacks;

import extensionsdata.ExtensionsRepository;

public final class SaveExtensionValueUseCase extends BackgroundTask {

    private final ExtensionsRepository repository;

    /**
     * Four strings, each checked for null when the object is built; without an equals override,
     * two instances are equal only if they are the same object.
     */
    public static final class RequestValues implements BackgroundTask.TaskParams {
        private final String portalId;
        private final String jobId;
        private final String key;
        private final String value;

        public RequestValues(String portalId, String jobId, String key, String value) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            this.portalId = portalId;
            this.jobId = jobId;
            this.key = key;
            this.value = value;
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

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Carries no data; receiving it only signals that the save finished without error.
     */
    public static final class ResponseValue implements BackgroundTask.TaskResult {
    }

    public SaveExtensionValueUseCase(ExtensionsRepository extensionsRepository) {
        super();
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.repository = extensionsRepository;
    }

    protected void executeUseCase(RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        this.repository.saveValue(requestValues.getPortalId(), requestValues.getJobId(), requestValues.getKey(), requestValues.getValue(), new ResultCallbacks.VoidCallback() {
            @Override // callbacks.ResultCallbacks.VoidCallback
            public void onError(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

                // The repository's exception is handed on unchanged as the task's failure.
                SaveExtensionValueUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override // callbacks.ResultCallbacks.VoidCallback
            public void onSuccess() {
                // A new empty result object is created for each successful save.
                SaveExtensionValueUseCase.this.getCallback().onSuccess(new SaveExtensionValueUseCase.ResponseValue());
            }
        });
    }

    // Hands the untyped task params on to the typed handler.
    @Override // app.contacts.BackgroundTask
    public void execute(BackgroundTask.TaskParams taskParams) {
        // Any TaskParams that is not this class's RequestValues makes the cast throw.
        executeUseCase((RequestValues) taskParams);
    }
}
