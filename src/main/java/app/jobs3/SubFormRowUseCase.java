/*
 * Fetches one subform row as a BackgroundTask. execute casts to SubFormRowRequest, and
 * fetchSubFormRow passes its organisation, job, subform and row ids to
 * PortalApiService.fetchSubFormRow. The answer reaches the task's callback as a SubFormRowResponse
 * or as the AppException. Both the request and the response are immutable values with field-wise
 * equality and hash codes.
 */
package app.jobs3;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.integration.api.PortalApiService;
import callbacks.ResultCallbacks;
import form.field.SubFormRow;
import kotlin.jvm.internal.Intrinsics;

public final class SubFormRowUseCase extends BackgroundTask {
    private final PortalApiService dataSource;

    public SubFormRowUseCase(PortalApiService dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    @Override
    public void execute(TaskParams parameters) {
        // The cast throws ClassCastException for any other TaskParams.
        SubFormRowRequest requestValues = (SubFormRowRequest) parameters;
        fetchSubFormRow(requestValues);
    }

    protected void fetchSubFormRow(SubFormRowRequest requestValues) {
        // Throws before any repository call if the request is null.
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        this.dataSource.fetchSubFormRow(requestValues.getOrgId(), requestValues.getJobId(), requestValues.getSubFormId(), requestValues.getRowId(), new ResultCallbacks.ObjectCallback<SubFormRow>() {
            @Override
            public void onSuccess(SubFormRow response) {
                // A null row throws here, and the task's callback is not called.
                Intrinsics.checkNotNullParameter(response, "response");
                // Qualified with SubFormRowUseCase.this because this code runs inside the
                // anonymous callback; the response constructor checks the row against null once
                // more.
                SubFormRowUseCase.this.getCallback().onSuccess(new SubFormRowUseCase.SubFormRowResponse(response));
            }

            @Override
            public void onFailure(AppException errorMessage) {
                // Likewise, a null error throws before anything is forwarded.
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                SubFormRowUseCase.this.getCallback().onFailure(errorMessage);
            }
        });
    }

    public static final class SubFormRowRequest implements TaskParams {
        private final String orgId;
        private final String jobId;
        private final String subFormId;
        private final String rowId;
        /**
         * All four ids must be non-null; empty strings are accepted.
         */
        public SubFormRowRequest(String orgId, String jobId, String subFormId, String rowId) {
            Intrinsics.checkNotNullParameter(orgId, "orgId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            Intrinsics.checkNotNullParameter(subFormId, "subFormId");
            Intrinsics.checkNotNullParameter(rowId, "rowId");
            this.orgId = orgId;
            this.jobId = jobId;
            this.subFormId = subFormId;
            this.rowId = rowId;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getOrgId() {
            return this.orgId;
        }

        public final String getRowId() {
            return this.rowId;
        }

        public final String getSubFormId() {
            return this.subFormId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SubFormRowRequest)) {
                return false;
            }
            SubFormRowRequest subFormRowRequest = (SubFormRowRequest) other;
            // Two requests are equal only when all four ids match.
            if (!Intrinsics.areEqual(this.orgId, subFormRowRequest.orgId) || !Intrinsics.areEqual(this.jobId, subFormRowRequest.jobId) || !Intrinsics.areEqual(this.subFormId, subFormRowRequest.subFormId) || !Intrinsics.areEqual(this.rowId, subFormRowRequest.rowId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The fold is ((orgHash * 31 + jobHash) * 31 + subFormHash) * 31 + rowHash, and int
            // overflow wraps around silently.
            return (((((this.orgId.hashCode() * 31) + this.jobId.hashCode()) * 31) + this.subFormId.hashCode()) * 31) + this.rowId.hashCode();
        }

        @Override
        public String toString() {
            // The output is labelled Request.
            return "Request(orgId=" + this.orgId + ", jobId=" + this.jobId + ", subFormId=" + this.subFormId + ", rowId=" + this.rowId + ")";
        }
    }

    public static final class SubFormRowResponse implements TaskResult {
        /**
         * Never null after construction.
         */
        private final SubFormRow subFormRow;
        public SubFormRowResponse(SubFormRow subFormRow) {
            Intrinsics.checkNotNullParameter(subFormRow, "subFormRow");
            this.subFormRow = subFormRow;
        }

        public final SubFormRow getSubFormRow() {
            return this.subFormRow;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SubFormRowResponse)) {
                return false;
            }
            SubFormRowResponse subFormRowResponse = (SubFormRowResponse) other;
            // Equality and the hash depend only on the row's own equals and hashCode.
            if (!Intrinsics.areEqual(this.subFormRow, subFormRowResponse.subFormRow)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.subFormRow.hashCode();
        }

        @Override
        public String toString() {
            // The output is labelled Response.
            return "Response(subFormRow=" + this.subFormRow + ")";
        }
    }
}
