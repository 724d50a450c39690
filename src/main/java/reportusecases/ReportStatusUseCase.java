package reportusecases;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.report.repository.ReportsApi;
import callbacks.ResultCallbacks;
import kotlin.Pair;

/**
 * Switches the blueprint usage report between its list and diagram modes on the server, then
 * answers the stored report.
 */
public final class ReportStatusUseCase extends BackgroundTask {
    private final ReportsApi repository;

    public ReportStatusUseCase(ReportsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        ReportStatusRequest request = (ReportStatusRequest) params;
        repository.fetchReport(request.portalId, request.reportId, request.status, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                getCallback().onFailure(appException);
            }

            @Override
            public void onSuccess(Object response) {
                getCallback().onSuccess(new ReportStatusResponse((Pair) response));
            }
        });
    }

    public static final class ReportStatusRequest implements BackgroundTask.TaskParams {
        public final String portalId;
        public final String reportId;
        public final boolean status;

        public ReportStatusRequest(String portalId, String reportId, boolean status) {
            this.portalId = portalId;
            this.reportId = reportId;
            this.status = status;
        }
    }

    public static final class ReportStatusResponse implements BackgroundTask.TaskResult {
        private final Pair bpUsageReport;

        public ReportStatusResponse(Pair bpUsageReport) {
            this.bpUsageReport = bpUsageReport;
        }

        public Pair getBpUsageReport() {
            return bpUsageReport;
        }
    }
}
