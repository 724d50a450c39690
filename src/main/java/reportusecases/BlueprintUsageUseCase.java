/*
 * Runs as a background task that turns a BlueprintUsageRequest into a BlueprintUsageResponse in
 * two chained asynchronous steps. First the report comes from ReportsApi. Then pairWithBlueprint
 * reads the blueprint id out of the report's category JSON and loads that blueprint through
 * BlueprintSync. A failure at either step goes straight to the task callback and ends the chain.
 * pairWithBlueprint is static, so ReportStatusUseCase and UpdateReportUseCase reuse the same
 * pairing after their own report calls.
 */
package reportusecases;

import app.blueprint2.BlueprintSync;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.report.repository.ReportsApi;
import app.report3.Report;
import callbacks.ResultCallbacks;
import kotlin.Pair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the blueprint usage report: type 2 from the local store, type 0 from the server, stored
 * and then read back. The report is answered paired with the graph of its blueprint, loaded the
 * same way.
 */
public final class BlueprintUsageUseCase extends BackgroundTask {
    private final ReportsApi repository;
    private final BlueprintSync blueprintRepository;

    public BlueprintUsageUseCase(ReportsApi repository, BlueprintSync blueprintRepository) {
        this.repository = repository;
        this.blueprintRepository = blueprintRepository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        // The params must be a BlueprintUsageRequest; any other TaskParams type throws
        // ClassCastException here.
        BlueprintUsageRequest request = (BlueprintUsageRequest) params;
        // The same requestType reaches both the report read and the blueprint load, so both steps
        // draw on the same kind of source.
        repository.removeReport(request.requestType, request.portalId, request.reportId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                getCallback().onFailure(appException);
            }

            @Override
            public void onSuccess(Object response) {
                // The reply is cast to Report, and the task callback hears nothing until the
                // blueprint load answers.
                pairWithBlueprint(blueprintRepository, request.requestType, request.portalId, (Report) response, new ResultCallbacks.ObjectCallback() {
                    @Override
                    public void onFailure(AppException appException) {
                        getCallback().onFailure(appException);
                    }

                    @Override
                    public void onSuccess(Object pair) {
                        getCallback().onSuccess(new BlueprintUsageResponse((Pair) pair));
                    }
                });
            }
        });
    }

    /** Answers the report paired with the graph of its blueprint, loaded with the given request type. */
    static void pairWithBlueprint(BlueprintSync blueprintRepository, int requestType, String portalId, Report report,
            ResultCallbacks.ObjectCallback callback) {
        String blueprintId;
        try {
            // The blueprint id sits inside the report's category string as JSON; optString returns
            // a default instead of throwing when blueprint_id is absent, so only unparsable JSON
            // fails here.
            blueprintId = new JSONObject(report.category).optString("blueprint_id");
        } catch (JSONException e) {
            // Unparsable category JSON ends the chain with AppException(3), and no blueprint load
            // is made.
            callback.onFailure(new AppException(3));
            return;
        }
        blueprintRepository.loadPortalBlueprint(requestType, portalId, blueprintId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                callback.onFailure(appException);
            }

            @Override
            public void onSuccess(Object blueprint) {
                // The pair holds the blueprint first and the report second, the order in which
                // readers of getBpUsageReport find them.
                callback.onSuccess(new Pair(blueprint, report));
            }
        });
    }

    public static final class BlueprintUsageRequest implements BackgroundTask.TaskParams {
        public final int requestType;
        public final String portalId;
        public final String reportId;
        public final String selectedBlueprintId;

        public BlueprintUsageRequest(int requestType, String portalId, String reportId, String selectedBlueprintId) {
            this.requestType = requestType;
            this.portalId = portalId;
            this.reportId = reportId;
            this.selectedBlueprintId = selectedBlueprintId;
        }
    }

    public static final class BlueprintUsageResponse implements BackgroundTask.TaskResult {
        private final Pair bpUsageReport;

        public BlueprintUsageResponse(Pair bpUsageReport) {
            this.bpUsageReport = bpUsageReport;
        }

        public Pair getBpUsageReport() {
            return bpUsageReport;
        }
    }
}
