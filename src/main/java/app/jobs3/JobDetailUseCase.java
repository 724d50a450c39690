/*
 * Suspending use case on the default dispatcher that takes a JobDetailRequest and passes its
 * request type, portal id and job id to the repository's deleteJob call. It yields the String that
 * call reports. loadJobDetail suspends on a SafeContinuation that JobDetailCallback resumes, so
 * the repository may answer synchronously or later. A failure resumes the coroutine with the
 * AppException, which is then thrown to the caller.
 */
package app.jobs3;

import app.integration.api.PortalApiService;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

public final class JobDetailUseCase extends app.contacts.UseCase {

    private final PortalApiService repository;

    public JobDetailUseCase(PortalApiService jobsRepository) {
        super(Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(jobsRepository, "jobsRepository");
        this.repository = jobsRepository;
    }

    protected Object loadJobDetail(JobDetailRequest requestValues, Continuation<? super String> $completion) {
        // The intercepted continuation makes a later resume run on the coroutine's dispatcher, and
        // SafeContinuation allows only one resume.
        SafeContinuation it = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        this.repository.deleteJob(requestValues.getRequestType(), requestValues.getPortalId(), requestValues.getJobId(), new JobDetailCallback(it));
        // Returns the String directly if JobDetailCallback has already run, throws its
        // AppException on failure, or returns COROUTINE_SUSPENDED while the answer is pending.
        Object coroutine_suspended = it.getOrThrow();
        if (coroutine_suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return coroutine_suspended;
    }

    @Override
    public Object perform(Object parameters, Continuation continuation) {
        // The cast throws ClassCastException for other parameter types.
        return loadJobDetail((JobDetailRequest) parameters, continuation);
    }

    public static final class JobDetailRequest {
        private final int requestType;
        private final String portalId;
        private final String jobId;

        public JobDetailRequest(int requestType, String portalId, String jobId) {
            // Both strings must be non-null; requestType may be any int.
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
            if (!(other instanceof JobDetailRequest)) {
                return false;
            }
            JobDetailRequest jobDetailRequest = (JobDetailRequest) other;
            if (this.requestType != jobDetailRequest.requestType || !Intrinsics.areEqual(this.portalId, jobDetailRequest.portalId) || !Intrinsics.areEqual(this.jobId, jobDetailRequest.jobId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields in the same order as equals, with multiplier 31, so equal
            // requests share a hash code.
            return (((Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode()) * 31) + this.jobId.hashCode();
        }

        @Override
        public String toString() {
            // The output is labelled RequestValues.
            return "RequestValues(requestType=" + this.requestType + ", portalId=" + this.portalId + ", jobId=" + this.jobId + ")";
        }
    }
}
