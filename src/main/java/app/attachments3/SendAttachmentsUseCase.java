/*
 * Uploads a list of attachment files for a portal and job as a suspending use case on the default
 * dispatcher. perform bridges the repository's callback API into a coroutine by wrapping the
 * caller's continuation and handing it to Callback2. Callback2 resumes that continuation with the
 * response list on success, or with the AppException as a failure. SendRequestValues carries the
 * three inputs and compares by value.
 */
package app.attachments3;

import app.attachments2.AttachmentRepository;
import app.contacts.AppException;
import app.contacts.UseCase;
import callbacks.ResultCallbacks.ObjectCallback;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class SendAttachmentsUseCase extends UseCase {
    /**
     * Does the upload; set once in the constructor and required to be non-null.
     */
    private final AttachmentRepository repository;

    @Override // app.contacts.UseCase
    public Object perform(Object obj, Continuation continuation) {
        // The cast is unchecked, so a different input type throws ClassCastException before any
        // upload starts.
        return perform((SendRequestValues) obj, continuation);
    }

    public SendAttachmentsUseCase(AttachmentRepository attachmentRepository) {
        // Dispatchers.Default is given to the base class as the context this use case runs on.
        super(kotlinx.coroutines.Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(attachmentRepository, "repository");
        this.repository = attachmentRepository;
    }

    protected Object perform(SendRequestValues sendRequestValues, Continuation continuation) {
        // Suspends until the repository callback resumes the continuation
        SafeContinuation safe = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        // If the repository calls back synchronously, the result is already stored by the time
        // getOrThrow runs.
        this.repository.uploadAttachments(sendRequestValues.getPortalId(), sendRequestValues.getJobId(), sendRequestValues.getAttachmentFile(), new Callback2(safe));
        // Yields the list if the callback has already fired, or rethrows the AppException if it
        // failed. If neither has happened yet, it yields COROUTINE_SUSPENDED and the caller
        // suspends.
        Object result = safe.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Only notifies coroutine debug tooling and has no effect on what is returned.
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        // The value from safe.getOrThrow() is returned unchanged. The comparison with
        // COROUTINE_SUSPENDED only decides whether probeCoroutineSuspended is also called.
        return result;
    }

    public static final class Callback2 implements ObjectCallback {
        /**
         * SafeContinuation accepts a single resume and rejects a second, so the repository must
         * call at most one of these methods, once.
         */
        final Continuation $continuation;

        Callback2(Continuation continuation) {
            this.$continuation = continuation;
        }

        @Override // callbacks.ResultCallbacks.ObjectCallback
        public void onFailure(AppException appException) {
            Intrinsics.checkNotNullParameter(appException, "errorMessage");
            Continuation continuation = this.$continuation;
            // createFailure wraps the exception so the suspended caller sees it thrown out of
            // perform.
            continuation.resumeWith(ResultKt.createFailure(appException));
        }

        @Override // callbacks.ResultCallbacks.ObjectCallback
        public void onSuccess(Object obj) {
            // The success payload is expected to be a List; anything else fails this cast before
            // the continuation is touched.
            onResponse((List) obj);
        }

        public void onResponse(List list) {
            Intrinsics.checkNotNullParameter(list, "response");
            // A plain value passed to resumeWith counts as a successful Result, so the caller of
            // perform receives this list directly.
            this.$continuation.resumeWith(list);
        }
    }

    /**
     * Upload input for one portal and job. attachmentFile is held by reference, not copied.
     */
    public static final class SendRequestValues {
        private final List attachmentFile;
        private final String jobId;
        private final String portalId;

        public SendRequestValues(String portalId, String jobId, List attachmentFile) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            Intrinsics.checkNotNullParameter(attachmentFile, "attachmentFile");
            this.portalId = portalId;
            this.jobId = jobId;
            this.attachmentFile = attachmentFile;
        }

        public final List getAttachmentFile() {
            return this.attachmentFile;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SendRequestValues)) {
                return false;
            }
            SendRequestValues sendRequestValues = (SendRequestValues) obj;
            if (!Intrinsics.areEqual(this.portalId, sendRequestValues.portalId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.jobId, sendRequestValues.jobId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.attachmentFile, sendRequestValues.attachmentFile)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Combines the portal hash, job hash and list hash with multiplier 31, consistent with
            // equals.
            return (((this.portalId.hashCode() * 31) + this.jobId.hashCode()) * 31) + this.attachmentFile.hashCode();
        }

        public String toString() {
            return "RequestValue(portalId=" + this.portalId + ", jobId=" + this.jobId + ", attachmentFile=" + this.attachmentFile + ')';
        }
    }
}
