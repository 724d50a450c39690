package reportusecases;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.report.repository.ReportsApi;
import callbacks.ResultCallbacks;
import kotlin.Pair;

/**
 * Saves the blueprint that the usage report is filtered on, then answers the stored report.
 */
public final class UpdateReportUseCase extends BackgroundTask {
    private final ReportsApi repository;

    public UpdateReportUseCase(ReportsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        UpdateReportRequest request = (UpdateReportRequest) params;
        repository.addReport(request.portalId, request.reportId, request.serviceId, request.reportName,
                request.blueprintCustomFieldId, request.selectedBlueprintId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                getCallback().onFailure(appException);
            }

            @Override
            public void onSuccess(Object response) {
                getCallback().onSuccess(new UpdateReportResponse((Pair) response));
            }
        });
    }

    public static final class UpdateReportRequest implements BackgroundTask.TaskParams {
        public final String portalId;
        public final String reportId;
        public final String serviceId;
        public final String reportName;
        public final String blueprintCustomFieldId;
        public final String selectedBlueprintId;

        public UpdateReportRequest(String portalId, String reportId, String serviceId, String reportName,
                String blueprintCustomFieldId, String selectedBlueprintId) {
            this.portalId = portalId;
            this.reportId = reportId;
            this.serviceId = serviceId;
            this.reportName = reportName;
            this.blueprintCustomFieldId = blueprintCustomFieldId;
            this.selectedBlueprintId = selectedBlueprintId;
        }
    }

    public static final class UpdateReportResponse implements BackgroundTask.TaskResult {
        private final Pair bpUsageReport;

        public UpdateReportResponse(Pair bpUsageReport) {
            this.bpUsageReport = bpUsageReport;
        }

        public Pair getBpUsageReport() {
            return bpUsageReport;
        }
    }
}
