package app.attachments3;

import app.attachments2.AttachmentRepository;
import app.contacts.AppException;
import app.contacts.UseCase;
import callbacks.ResultCallbacks.ObjectCallback;
import app.collections.m_2;
import java.util.List;
import ti.o_2;
import ti.p_2;
import app.coroutine.context.e_2;
import app.coroutine.context.k_2;
import coroutines.b_2;
import zi.h_2;

/**
 * Turns the repository's callback-based upload into a single result returned from perform.
 */
public final class SendAttachmentsUseCase extends UseCase {
    private final AttachmentRepository repository;

    @Override // app.contacts.UseCase
    public Object perform(Object obj, e_2 continuation) {
        // A request of any type other than SendRequestValues fails here with ClassCastException.
        return perform2((SendRequestValues) obj, continuation);
    }

    public SendAttachmentsUseCase(AttachmentRepository attachmentRepository) {
        m_2.f(attachmentRepository, "repository");
        super(null, 1, null);
        this.repository = attachmentRepository;
    }

    protected Object perform2(SendRequestValues sendRequestValues, e_2 continuation) {
        // Suspends until the repository callback resumes the continuation
        k_2 safe = new k_2(b_2.b(continuation));
        // The callback gets the wrapper safe, not the caller's continuation, so both success and
        // failure resume through it.
        this.repository.uploadAttachments(sendRequestValues.getPortalId(), sendRequestValues.getJobId(), sendRequestValues.getAttachmentFile(), new Callback2(safe));
        Object result = safe.a();
        if (result == b_2.c()) {
            h_2.c(continuation);
        }
        // The value from safe.a() is returned unchanged. The comparison with b_2.c() only decides
        // whether h_2.c is also called.
        return result;
    }

    /**
     * Each callback resumes the continuation with either the response list on success or the
     * wrapped exception on failure.
     */
    public static final class Callback2 implements ObjectCallback {
        final e_2 $continuation;

        Callback2(e_2 continuation) {
            this.$continuation = continuation;
        }

        @Override // callbacks.ResultCallbacks.ObjectCallback
        public void onFailure(AppException appException) {
            m_2.f(appException, "errorMessage");
            e_2 continuation = this.$continuation;
            o_2.a_2 companion = o_2.f;
            continuation.g(o_2.a(p_2.a(appException)));
        }

        @Override // callbacks.ResultCallbacks.ObjectCallback
        public void onSuccess(Object obj) {
            // A success value that is not a List throws ClassCastException before the continuation
            // is resumed.
            onResponse((List) obj);
        }

        public void onResponse(List list) {
            m_2.f(list, "response");
            this.$continuation.g(o_2.a(list));
        }
    }

    public static final class SendRequestValues {
        private final List attachmentFile;
        private final String jobId;
        private final String portalId;

        public SendRequestValues(String portalId, String jobId, List attachmentFile) {
            m_2.f(portalId, "portalId");
            m_2.f(jobId, "jobId");
            m_2.f(attachmentFile, "attachmentFile");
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
            if (!m_2.a(this.portalId, sendRequestValues.portalId)) {
                return false;
            }
            if (!m_2.a(this.jobId, sendRequestValues.jobId)) {
                return false;
            }
            if (!m_2.a(this.attachmentFile, sendRequestValues.attachmentFile)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Uses the same fields as equals, combined in base 31, and int overflow wraps. For
            // example, field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
            return (((this.portalId.hashCode() * 31) + this.jobId.hashCode()) * 31) + this.attachmentFile.hashCode();
        }

        public String toString() {
            return "RequestValue(portalId=" + this.portalId + ", jobId=" + this.jobId + ", attachmentFile=" + this.attachmentFile + ')';
        }
    }
}
