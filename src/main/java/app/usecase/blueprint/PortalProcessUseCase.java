/*
 * Loads a portal-level blueprint as a background task. Unlike the job blueprint task, it sends
 * only the request type, org id and job id. A success is wrapped in a ProcessResponseValue and a
 * failure's AppException goes straight to the task callback. Both value classes run their
 * arguments through Preconditions.requireNonNullWithMessage.
 */
package app.usecase.blueprint;

import app.blueprint2.BlueprintSync;
import callbacks.ResultCallbacks;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.blueprint.data.BlueprintData;
import app.util2.Preconditions;

public class PortalProcessUseCase extends BackgroundTask {

    private BlueprintSync repository;

    public PortalProcessUseCase(BlueprintSync repository) {
        this.repository = (BlueprintSync) Preconditions.requireNonNullWithMessage(repository, "Repository cannot be null!");
    }

    @Override
    public void execute(TaskParams taskParams) {
        // Parameters of any other TaskParams type throw ClassCastException.
        executeRequest((ProcessRequestValues) taskParams);
    }

    public void executeRequest(ProcessRequestValues requestValues) {

        repository.loadPortalBlueprint(requestValues.requestType, requestValues.orgId, requestValues.jobId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                sendResponse((BlueprintData) result);
            }

            @Override
            public void onFailure(AppException error) {
                // getCallback() is read only when the repository answers, so it must already be
                // set by then.
                getCallback().onFailure(error);
            }

            public void sendResponse(BlueprintData process) {
                ProcessResponseValue response = new ProcessResponseValue(process);
                getCallback().onSuccess(response);
            }
        });
    }

    public static final class ProcessRequestValues implements TaskParams {

        final int requestType;
        final String orgId;
        final String jobId;

        /**
         * The recordId argument is stored as jobId and sent to loadPortalBlueprint as the job id.
         */
        public ProcessRequestValues(int requestType, String orgId, String recordId) {
            this.requestType = (Integer) Preconditions.requireNonNullWithMessage(requestType, "processRequest type is null");
            this.orgId = (String) Preconditions.requireNonNullWithMessage(orgId, "Portal id is null");
            this.jobId = (String) Preconditions.requireNonNullWithMessage(recordId, "Job id is null");
        }
    }

    /**
     * Success payload whose process field holds the loaded blueprint.
     */
    public static final class ProcessResponseValue implements TaskResult {
        public final BlueprintData process;

        public ProcessResponseValue(BlueprintData process) {
            this.process = (BlueprintData) Preconditions.requireNonNullWithMessage(process, "process is null");
        }
    }

}
