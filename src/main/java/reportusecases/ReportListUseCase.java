/*
 * Runs as a background task that hands a ReportListRequest's request type and portal id to
 * ReportsApi.loadReportList. The outcome goes to the task callback: either the repository's
 * AppException unchanged, or the reply wrapped in a ReportListResponse.
 */
package reportusecases;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.report.repository.ReportsApi;
import callbacks.ResultCallbacks;
import java.util.List;

/**
 * Loads a portal's report list: type 2 from the local store, type 0 from the server, stored and
 * then read back.
 */
public final class ReportListUseCase extends BackgroundTask {
    private final ReportsApi repository;

    public ReportListUseCase(ReportsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        // The params must be a ReportListRequest, or this cast throws ClassCastException.
        ReportListRequest request = (ReportListRequest) params;
        repository.loadReportList(request.requestType, request.portalId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                getCallback().onFailure(appException);
            }

            @Override
            public void onSuccess(Object response) {
                // The reply is taken as a raw List and its elements are not checked here, so code
                // that reads reports casts them itself.
                getCallback().onSuccess(new ReportListResponse((List) response));
            }
        });
    }

    public static final class ReportListRequest implements BackgroundTask.TaskParams {
        public final int requestType;
        public final String portalId;

        public ReportListRequest(int requestType, String portalId) {
            this.requestType = requestType;
            this.portalId = portalId;
        }
    }

    public static final class ReportListResponse implements BackgroundTask.TaskResult {
        public final List reports;

        public ReportListResponse(List reports) {
            this.reports = reports;
        }
    }
}
