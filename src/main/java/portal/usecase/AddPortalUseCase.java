/*
 * Background task that adds a portal: execute casts its params to AddPortalRequest and passes the
 * AddedPortal to the repository's bindTask together with a reply handler. A failure is forwarded
 * to the task's callback unchanged, and a success is expected to carry the new portal id as a
 * String, which is wrapped in AddPortalResponse. The callback is read from BackgroundTask when the
 * reply arrives, not when the request is made.
 */
package portal.usecase;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.data.portal.TaskCallbacks;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import org.model.AddedPortal;

/**
 * Use case for adding a portal through the portal repository
 */
public final class AddPortalUseCase extends BackgroundTask {
    private final TaskCallbacks portalRepository;

    public AddPortalUseCase(TaskCallbacks portalRepository) {
        super();
        Intrinsics.checkNotNullParameter(portalRepository, "portalRepository");
        this.portalRepository = portalRepository;
    }

    /**
     * Params must be an AddPortalRequest; any other TaskParams throws ClassCastException here.
     */
    @Override
    public void execute(TaskParams params) {
        addPortal((AddPortalRequest) params);
    }

    protected void addPortal(AddPortalRequest requestValue) {
        Intrinsics.checkNotNullParameter(requestValue, "requestValue");
        // Each repository reply ends in exactly one of onFailure or onSuccess on the registered
        // callback.
        portalRepository.bindTask(requestValue.getAddedPortal(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                AddPortalUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object obj) {
                // A non-String result throws ClassCastException, and a null result fails the check
                // in handleResponse, so neither reaches the task's callback.
                handleResponse((String) obj);
            }

            public void handleResponse(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                AddPortalUseCase.this.getCallback().onSuccess(new AddPortalResponse(response));
            }
        });
    }

    /**
     * Carries the non-null AddedPortal that is handed to the repository.
     */
    public static final class AddPortalRequest implements TaskParams {
        private final AddedPortal addedPortal;
        public AddPortalRequest(AddedPortal addedPortal) {
            Intrinsics.checkNotNullParameter(addedPortal, "addedPortal");
            this.addedPortal = addedPortal;
        }

        public final AddedPortal getAddedPortal() {
            return this.addedPortal;
        }
    }

    /**
     * Success result; portalId is the String the repository returned.
     */
    public static final class AddPortalResponse implements TaskResult {
        private final String portalId;

        public AddPortalResponse(String portalId) {
            super();
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            this.portalId = portalId;
        }

        public final String getPortalId() {
            return this.portalId;
        }
    }
}
