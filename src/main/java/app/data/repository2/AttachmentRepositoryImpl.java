package app.data.repository2;

import app.network.ResultProcessor;

import app.collections.g_2;
import app.collections.m_2;

import app.coroutine.context.e_2;

public final class AttachmentRepositoryImpl implements AttachmentRepository {
    public static final Companion Companion = new Companion(null);
    private static AttachmentRepository instance;
    private final ResultProcessor remoteDataSource;

    public AttachmentRepositoryImpl(ResultProcessor remoteDataSource) {
        m_2.f(remoteDataSource, "remoteDataSource");
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Static shortcut to the companion, so every caller shares one repository.
     */
    public static final AttachmentRepository getOrCreate(ResultProcessor attachmentRemoteRepository) {
        return Companion.getOrCreate(attachmentRemoteRepository);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(g_2 marker) {
            this();
        }

        // Creates the shared instance on first use.
        public final AttachmentRepository getOrCreate(ResultProcessor attachmentRemoteRepository) {
            m_2.f(attachmentRemoteRepository, "attachmentRemoteRepository");
            // The argument is only used on the first call; later calls return the first repository
            // even when given a different data source.
            if (AttachmentRepositoryImpl.instance == null) {
                AttachmentRepositoryImpl.instance = new AttachmentRepositoryImpl(attachmentRemoteRepository);
            }
            AttachmentRepository attachmentRepository = AttachmentRepositoryImpl.instance;
            m_2.c(attachmentRepository);
            return attachmentRepository;
        }
    }

    @Override // app.data.repository2.AttachmentRepository
    public Object fetchAttachments(e_2 continuation) {
        // Returns the processor's result unchanged.
        return this.remoteDataSource.process(continuation);
    }
}
