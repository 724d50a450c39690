/*
 * Fetches the portal list and stores it: execute casts its params to PortalListRequest and calls
 * the repository's onTaskRemoved with only the request type. On success the List is wrapped in
 * PortalListResponse, written through PortalPrefs.savePortals and only then passed to the task's
 * callback; failures are forwarded unchanged. Unlike the other use cases, this class is not final,
 * its fields are not final and fetch is public.
 */
package portal.usecase;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.data.portal.TaskCallbacks;
import app.portal.ui.PortalPrefs;
import app.util2.Preconditions;

import callbacks.ResultCallbacks;

import java.util.List;

/**
 * Fetches the portal list and saves it through {@link PortalPrefs}
 */
public class FetchPortalListUseCase extends BackgroundTask {
    private TaskCallbacks repository;

    public FetchPortalListUseCase(TaskCallbacks repository) {
        // The repository goes through Preconditions.requireNonNullWithMessage with its own message
        // rather than an Intrinsics check.
        this.repository = (TaskCallbacks) Preconditions.requireNonNullWithMessage(repository, "repository cannot be null!");
    }

    @Override
    public void execute(TaskParams params) {
        // Params must be a PortalListRequest, or a ClassCastException is thrown.
        fetch((PortalListRequest) params);
    }

    public void fetch(PortalListRequest requestValues) {
        // No portal id is involved; the request type alone is passed through.
        this.repository.onTaskRemoved(requestValues.getRequestType(), new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException errorMessage) {
                FetchPortalListUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override
            public void onSuccess(Object obj) {
                handleResponse((List) obj);
            }

            public void handleResponse(List portals) {
                // The response is built before saving, so its constructor's null check on the list
                // runs before anything is written.
                PortalListResponse response = new PortalListResponse(portals);
                // Saving comes before the callback, so code reacting to the success already finds
                // the new list stored.
                PortalPrefs.savePortals(response.portals);
                FetchPortalListUseCase.this.getCallback().onSuccess(response);
            }
        });
    }

    public static final class PortalListRequest implements TaskParams {
        private int requestType;

        public PortalListRequest(int requestType) {
            this.requestType = requestType;
        }

        public int getRequestType() {
            return this.requestType;
        }
    }

    /**
     * Serves both as a result and as TaskParams; the list goes through the same Preconditions
     * check.
     */
    public static final class PortalListResponse implements TaskParams, TaskResult {
        private List portals;

        public PortalListResponse(List portals) {
            this.portals = (List) Preconditions.requireNonNullWithMessage(portals, "portal list cannot be null");
        }

        public List getPortals() {
            return this.portals;
        }
    }
}
