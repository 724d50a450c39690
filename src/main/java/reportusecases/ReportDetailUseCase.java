/*
 * Runs as a background task that takes a ReportDetailRequest and passes its request type, portal
 * id and report id to ReportsApi.syncReport. The Report from the reply is wrapped in a
 * ReportDetailResponse for the task callback. A failure from the repository is forwarded
 * unchanged, so each run ends in exactly one callback outcome.
 */
package reportusecases;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.report.repository.ReportsApi;
import app.report3.Report;
import callbacks.ResultCallbacks;

/**
 * Loads one chart report: type 2 from the local store, type 0 from the server, stored and then
 * read back.
 */
public final class ReportDetailUseCase extends BackgroundTask {
    private final ReportsApi repository;

    public ReportDetailUseCase(ReportsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        // Any params other than ReportDetailRequest throw ClassCastException on this cast.
        ReportDetailRequest request = (ReportDetailRequest) params;
        repository.syncReport(request.requestType, request.portalId, request.reportId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                getCallback().onFailure(appException);
            }

            @Override
            public void onSuccess(Object response) {
                // The reply must be a Report; any other type throws ClassCastException inside the
                // repository's callback.
                getCallback().onSuccess(new ReportDetailResponse((Report) response));
            }
        });
    }

    public static final class ReportDetailRequest implements BackgroundTask.TaskParams {
        public final int requestType;
        public final String portalId;
        public final String reportId;

        public ReportDetailRequest(int requestType, String portalId, String reportId) {
            this.requestType = requestType;
            this.portalId = portalId;
            this.reportId = reportId;
        }
    }

    public static final class ReportDetailResponse implements BackgroundTask.TaskResult {
        public final Report report;

        public ReportDetailResponse(Report report) {
            this.report = report;
        }
    }
}
