/*
 * Runs as a background task that first calls ReportsApi.addReport with the portal, report,
 * service, report name, blueprint custom field id and chosen blueprint id. It then joins the
 * Report that call answers with its blueprint through BlueprintUsageUseCase.pairWithBlueprint. The
 * two steps run strictly in order, because the blueprint id is read from the returned report's
 * category, not from the request. An AppException from either step reaches the task callback
 * unchanged and ends the task.
 */
package reportusecases;

import app.blueprint2.BlueprintSync;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.report.repository.ReportsApi;
import app.report3.Report;
import callbacks.ResultCallbacks;
import kotlin.Pair;

/**
 * Saves the blueprint that the usage report is filtered on, then answers the stored report paired
 * with its blueprint's graph.
 */
public final class UpdateReportUseCase extends BackgroundTask {
    private final ReportsApi repository;
    private final BlueprintSync blueprintRepository;

    public UpdateReportUseCase(ReportsApi repository, BlueprintSync blueprintRepository) {
        this.repository = repository;
        this.blueprintRepository = blueprintRepository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        // Any params other than UpdateReportRequest throw ClassCastException here.
        UpdateReportRequest request = (UpdateReportRequest) params;
        // All six request values go to the repository in this order; since five of them are
        // Strings, the compiler would not catch two of them swapped.
        repository.addReport(request.portalId, request.reportId, request.serviceId, request.reportName,
                request.blueprintCustomFieldId, request.selectedBlueprintId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                getCallback().onFailure(appException);
            }

            @Override
            public void onSuccess(Object response) {
                // The stored report, paired with its blueprint's graph (stored, else the server's).
                BlueprintUsageUseCase.pairWithBlueprint(blueprintRepository, 4, request.portalId, (Report) response, new ResultCallbacks.ObjectCallback() {
                    @Override
                    public void onFailure(AppException appException) {
                        getCallback().onFailure(appException);
                    }

                    @Override
                    public void onSuccess(Object pair) {
                        // The response wraps the pair from pairWithBlueprint, blueprint first and
                        // report second; here the blueprint load always runs with request type 4,
                        // as in ReportStatusUseCase.
                        getCallback().onSuccess(new UpdateReportResponse((Pair) pair));
                    }
                });
            }
        });
    }

    public static final class UpdateReportRequest implements BackgroundTask.TaskParams {
        public final String portalId;
        public final String reportId;
        public final String serviceId;
        public final String reportName;
        public final String blueprintCustomFieldId;
        /**
         * Sent to addReport. The blueprint paired afterwards is the one named in the category of
         * the Report the repository answers.
         */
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
