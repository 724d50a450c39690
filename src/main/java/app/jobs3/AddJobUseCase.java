/*
 * Adds a batch of jobs through PortalApiService as a BackgroundTask. execute takes an
 * AddJobRequest holding the raw job list, and addJobs forwards that list to the repository. The
 * asynchronous answer goes to the task's callback: a WorkItem on success, wrapped in FlowResponse,
 * or the AppException unchanged.
 */
package app.jobs3;

import java.util.List;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.integration.api.PortalApiService;
import app.job.WorkItem;
import app.util2.Preconditions;
import callbacks.ResultCallbacks;

public class AddJobUseCase extends BackgroundTask {

    private PortalApiService repository;
    public AddJobUseCase(PortalApiService repository) {
        this.repository = Preconditions.requireNonNullWithMessage(repository, "Repository is null");
    }

    @Override
    protected void execute(TaskParams taskParams) {
        // The cast throws ClassCastException if the task is run with any other TaskParams type.
        AddJobRequest request = (AddJobRequest) taskParams;
        addJobs(request);
    }

    protected void addJobs(AddJobRequest request) {
        repository.addJobs(request.jobs, new ResultCallbacks.ObjectCallback<WorkItem>() {

            @Override
            public void onSuccess(WorkItem work) {

                // The FlowResponse constructor checks the WorkItem against null, so a null success
                // value fails here and does not reach the callback.
                FlowResponse response = new FlowResponse(work);
                getCallback().onSuccess(response);
            }


            @Override
            public void onFailure(AppException errorMessage) {
                getCallback().onFailure(errorMessage);
            }
        });
    }

    public static class AddJobRequest implements TaskParams {

        /**
         * A raw list of jobs, checked against null at construction; its element type is not
         * constrained.
         */
        public final List jobs;
        public AddJobRequest(List jobs) {
            this.jobs = Preconditions.requireNonNullWithMessage(jobs, "add job is null");
        }
    }

    public static class FlowResponse implements TaskResult {

        public final WorkItem flow;
        public FlowResponse(WorkItem flow) {
            this.flow = Preconditions.requireNonNullWithMessage(flow, "Flow is null");
        }
    }
}
