/*
 * Coordinates attachment uploads and page loads between a local store and a remote source, and
 * returns results through callbacks. One shared instance is created lazily by getOrCreate and
 * reused after that, so arguments passed on later calls are ignored. Uploads validate the files
 * and send them remotely, and UploadAttachmentsCallback records the result locally. Loads follow a
 * policy: 2 reads the local page and, through LocalFallbackCallback, retries with policy 0 on
 * error code 8. Policy 0 fetches remotely, writes the relations locally, then rereads the local
 * page so the caller receives the stored copy.
 */
package app.attachments2;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import blueprint.provider.BlueprintDao;

import remote.RemoteAttachmentRepository;

import app.util2.AttachmentFactory;

public final class AttachmentRepositoryImpl implements AttachmentRepository {

    /**
     * The public static Companion field is how create reaches getOrCreate.
     */
    public static final Companion Companion = new Companion();
    private final BlueprintDao localRepository;
    private final RemoteAttachmentRepository remoteRepository;
    /**
     * Shared singleton slot: null until the first getOrCreate call, and replaceable through
     * setInstance.
     */
    private static AttachmentRepository instance;

    /**
     * Static accessor for the private local store, used by this package's callback classes and by
     * the anonymous remote callback.
     */
    public static final BlueprintDao getLocalRepository(AttachmentRepositoryImpl repository) {
        return repository.localRepository;
    }


    public static final AttachmentRepository getInstance() {
        return instance;
    }

    public static final void setInstance(AttachmentRepository repository) {
        instance = repository;
    }

    /**
     * Returns the shared instance; if one already exists, the repositories passed here are not
     * used.
     */
    public static final AttachmentRepository create(BlueprintDao localRepository,
                                                    RemoteAttachmentRepository repository) {
        return Companion.getOrCreate(localRepository, repository);
    }

    @Override
    public void uploadAttachments(final String portalId, final String entityId, List attachmentFiles, final ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        // The entity id is checked under the name "jobId", so a null-argument error for it names
        // jobId.
        Intrinsics.checkNotNullParameter(entityId, "jobId");
        Intrinsics.checkNotNullParameter(attachmentFiles, "attachmentFiles");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Validation runs before the remote call, so the files are checked before anything is
        // sent.
        AttachmentFactory.validateAttachments(attachmentFiles);
        // The upload callback keeps the original files and ids. On success it replaces them with
        // server keys and stores the relations; on failure it clears the files.
        remoteRepository.uploadAttachments(portalId, entityId, attachmentFiles, new UploadAttachmentsCallback(attachmentFiles, this, portalId, entityId, callback));
    }

    @Override
    public void loadAttachments(final int policy, final String portalId, final String entityId,
                                final String columnName, final int offset, final ResultCallbacks.ToggleListCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(entityId, "jobId");
        Intrinsics.checkNotNullParameter(columnName, "columnName");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Any policy other than 2 or 0 matches no case, so nothing is loaded and the callback is
        // not called.
        switch (policy) {
            case 2:
                // local page first; falls back to the remote load on error code 8
                localRepository.loadPage(portalId, entityId, columnName, new LocalFallbackCallback(callback, this, portalId, entityId, columnName, offset));
                break;
            case 0:
                remoteRepository.loadAttachments(portalId, entityId, offset, new RemoteAttachmentRepository.RemoteCallback() {
                    @Override
                    public void onLoaded(List attachments, int total) {
                        Intrinsics.checkNotNullParameter(attachments, "attachments");
                        // The flag is offset == 0: a first page (offset 0) passes true, and a
                        // later page such as offset 20 passes false.
                        getLocalRepository(AttachmentRepositoryImpl.this).updateRelations(portalId, entityId, columnName, attachments, offset == 0);
                        // Rereads from the local store after the write. LoadAttachmentsCallback
                        // then compares the page size with the remote total to set hasMore.
                        getLocalRepository(AttachmentRepositoryImpl.this).loadPage(portalId, entityId, columnName, new LoadAttachmentsCallback(callback, total));
                    }

                    @Override
                    public void onError(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        // Remote failures go straight to the caller; the local store is not
                        // consulted on this path.
                        callback.onError(errorMessage);
                    }
                });
                break;
        }
    }

    /**
     * Private, so instances come only through Companion.getOrCreate.
     */
    private AttachmentRepositoryImpl(BlueprintDao localRepository, RemoteAttachmentRepository remoteRepository) {
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    public static final class Companion {
        private Companion() {
        }

        public final AttachmentRepository getOrCreate(BlueprintDao localRepository,
                                                      RemoteAttachmentRepository remoteRepository) {
            Intrinsics.checkNotNullParameter(localRepository, "attachmentLocalRepository");
            Intrinsics.checkNotNullParameter(remoteRepository, "attachmentRemoteRepository");
            // Lazy creation: only the repositories from the first call are kept.
            if (getInstance() == null) {
                setInstance(new AttachmentRepositoryImpl(localRepository, remoteRepository));
            }

            AttachmentRepository repository = getInstance();
            // Throws if the slot is null at this point.
            Intrinsics.checkNotNull(repository);
            return repository;
        }
    }
}
