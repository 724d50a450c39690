/*
 * Use case on the default dispatcher that loads a job's detail flow by request type, portal id and
 * job id. perform casts its argument to JobDetailFlowRequest. loadJobDetailFlow then calls
 * getJobDetailFlow directly and returns what ApiResultKt.getOrThrow yields from the repository's
 * result. The continuation is never used, so this path returns without suspending. The request is
 * an immutable value with field-wise equality.
 */
package app.jobs3;

import app.contacts.ApiResultKt;
import app.integration.api.PortalApiService;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

public final class JobDetailFlowUseCase extends app.contacts.UseCase {

    private final PortalApiService repository;

    public JobDetailFlowUseCase(PortalApiService repository) {
        super(Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }


    protected Object loadJobDetailFlow(JobDetailFlowRequest requestValues, Continuation $completion) {
        // Anything getOrThrow throws propagates straight out of perform to its caller.
        return ApiResultKt.getOrThrow(this.repository.getJobDetailFlow(requestValues.getRequestType(), requestValues.getPortalId(), requestValues.getJobId()));
    }

    @Override
    public Object perform(Object jobDetailFlowRequest, Continuation continuation) {
        // The cast throws ClassCastException for any other parameter type.
        return loadJobDetailFlow((JobDetailFlowRequest) jobDetailFlowRequest, continuation);
    }

    public static final class JobDetailFlowRequest {
        private final int requestType;
        private final String portalId;
        private final String jobId;

        public JobDetailFlowRequest(int requestType, String portalId, String jobId) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            this.requestType = requestType;
            this.portalId = portalId;
            this.jobId = jobId;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof JobDetailFlowRequest)) {
                return false;
            }
            JobDetailFlowRequest jobDetailFlowRequest = (JobDetailFlowRequest) other;
            // Two requests are equal only when request type, portal id and job id all match.
            if (this.requestType != jobDetailFlowRequest.requestType || !Intrinsics.areEqual(this.portalId, jobDetailFlowRequest.portalId) || !Intrinsics.areEqual(this.jobId, jobDetailFlowRequest.jobId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: with requestType 2 the first term is 2 * 31 = 62. portalId's hash is added
            // to that, the sum is multiplied by 31, and then jobId's hash is added.
            return (((Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode()) * 31) + this.jobId.hashCode();
        }

        @Override
        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ", jobId=" + this.jobId + ")";
        }
    }
}
