/*
 * Attachment repository that forwards every fetch to a remote result processor and is kept as one
 * shared instance. The companion creates it on the first getOrCreate call and returns that same
 * object afterwards, so a processor passed on a later call is ignored.
 */
package app.data.repository2;

import app.network.ResultProcessor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

public final class AttachmentRepositoryImpl implements AttachmentRepository {
    public static final Companion Companion = new Companion(null);
    private static AttachmentRepository instance;
    private final ResultProcessor remoteDataSource;

    public AttachmentRepositoryImpl(ResultProcessor remoteDataSource) {
        Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Static shortcut to the companion, so Java callers need not go through Companion.
     */
    public static final AttachmentRepository getOrCreate(ResultProcessor attachmentRemoteRepository) {
        return Companion.getOrCreate(attachmentRemoteRepository);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Creates the shared instance on first use.
        public final AttachmentRepository getOrCreate(ResultProcessor attachmentRemoteRepository) {
            Intrinsics.checkNotNullParameter(attachmentRemoteRepository, "attachmentRemoteRepository");
            // Only the first processor is used; for example, getOrCreate(a) followed by
            // getOrCreate(b) returns the repository built around a both times.
            if (AttachmentRepositoryImpl.instance == null) {
                AttachmentRepositoryImpl.instance = new AttachmentRepositoryImpl(attachmentRemoteRepository);
            }
            AttachmentRepository attachmentRepository = AttachmentRepositoryImpl.instance;
            Intrinsics.checkNotNull(attachmentRepository);
            return attachmentRepository;
        }
    }

    @Override // app.data.repository2.AttachmentRepository
    public Object fetchAttachments(Continuation continuation) {
        // Passes the continuation straight through, so the result or suspension comes from the
        // processor unchanged.
        return this.remoteDataSource.process(continuation);
    }
}
