/*
 * Runs as a background task in two chained steps. ReportsApi.fetchReport sends the portal, the
 * report id and the boolean status. The Report it answers then goes through
 * BlueprintUsageUseCase.pairWithBlueprint to be joined with its blueprint. An AppException from
 * either step goes unchanged to the task callback and stops the chain; only a completed pairing
 * yields a ReportStatusResponse.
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
 * Switches the blueprint usage report between its list and diagram modes on the server, then
 * answers the stored report paired with its blueprint's graph.
 */
public final class ReportStatusUseCase extends BackgroundTask {
    private final ReportsApi repository;
    private final BlueprintSync blueprintRepository;

    public ReportStatusUseCase(ReportsApi repository, BlueprintSync blueprintRepository) {
        this.repository = repository;
        this.blueprintRepository = blueprintRepository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        // Any params other than ReportStatusRequest throw ClassCastException here.
        ReportStatusRequest request = (ReportStatusRequest) params;
        // No request type is carried: the report call takes only portal, report and status, and
        // the later blueprint load uses the fixed value 4 whatever the caller asked.
        repository.fetchReport(request.portalId, request.reportId, request.status, new ResultCallbacks.ObjectCallback() {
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
                        // The pair keeps pairWithBlueprint's order, with the blueprint first and
                        // the report second.
                        getCallback().onSuccess(new ReportStatusResponse((Pair) pair));
                    }
                });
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
