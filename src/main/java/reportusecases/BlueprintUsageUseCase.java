package reportusecases;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.report.repository.ReportsApi;
import callbacks.ResultCallbacks;
import kotlin.Pair;

/**
 * Loads the blueprint usage report: type 2 from the local store, type 0 from the server, stored
 * and then read back.
 */
public final class BlueprintUsageUseCase extends BackgroundTask {
    private final ReportsApi repository;

    public BlueprintUsageUseCase(ReportsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void execute(BackgroundTask.TaskParams params) {
        BlueprintUsageRequest request = (BlueprintUsageRequest) params;
        repository.removeReport(request.requestType, request.portalId, request.reportId, new ResultCallbacks.ObjectCallback() {
            @Override
            public void onFailure(AppException appException) {
                getCallback().onFailure(appException);
            }

            @Override
            public void onSuccess(Object response) {
                getCallback().onSuccess(new BlueprintUsageResponse((Pair) response));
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
