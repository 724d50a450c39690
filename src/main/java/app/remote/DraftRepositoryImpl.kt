/*
 * Puts a remote data repository and a local JobRepository behind CommentService. Each write call
 * goes to the remote side first. Only on ApiResult.Success does it update the local repository and
 * post a DraftEvent to the shared selection state. A Failure comes back unchanged and leaves local
 * state untouched. One shared instance is handed out through getOrCreate.
 */
package app.remote

import app.contacts.ApiResult
import app.draft.CyriVan
import app.job.WorkItem
import app.job.repository.JobRepository
import app.util2.LiveDataStatesKt.getLoadingState
import app.util2.LiveDataStatesKt.getSelectionState
import app.util2.LiveDataStatesKt.setStateOnMain
import data.remote.DraftRemoteDataRepository
import draft.DraftEvent
import draft.DraftEventType

/**
 * The constructor is private, so instances come only from the companion's getOrCreate.
 */
class DraftRepositoryImpl private constructor(
    private val draftLocalRepository: JobRepository,
    private val draftRemoteDataRepository: DraftRemoteDataRepository
) : CommentService {
    override suspend fun addComment(
        portalId: String,
        welraVioId: String,
        comment: String,
        attachments: List<*>,
        mentions: List<*>
    ): ApiResult<*> {
        return when (val result =
            draftRemoteDataRepository.addComment(portalId, welraVioId, comment, attachments, mentions)) {
            is ApiResult.Success -> {
                // The cast expects the remote to return a WorkItem, and any other type throws
                // ClassCastException after the remote call has already succeeded.
                val job = result.data as WorkItem
                draftLocalRepository.updateJob(portalId, welraVioId, job)
                setStateOnMain(getLoadingState(), result.data)
                getSelectionState().postValue(DraftEvent(portalId, welraVioId, null, DraftEventType.DRAFT_JOB_DELETED))
                // The original remote result is returned, not the output of the local update.
                result
            }

            is ApiResult.Failure -> {
                result

            }
        }
    }

    override suspend fun deleteAttachments(
        portalId: String,
        attachments: List<*>
    ): ApiResult<*> {
        return when (val result =
            draftRemoteDataRepository.deleteAttachments(portalId, attachments)) {
            is ApiResult.Success -> {
                // Here the remote success data is expected to be a CyriVan, and its welraVioId
                // keys both the event and the local delete.
                val draft = result.data as CyriVan
                getSelectionState().postValue(DraftEvent(portalId, draft.welraVioId, null, DraftEventType.DRAFT_JOB_ADDED))
                draftLocalRepository.submitComment(portalId, draft)
                // As the last expression of the branch, deleteJob's return value becomes the
                // method's result in place of the remote Success.
                draftLocalRepository.deleteJob(portalId, draft.welraVioId)
            }

            is ApiResult.Failure -> {
                result
            }
        }
    }

    override suspend fun updateComment(
        portalId: String,
        welraVioId: String,
        comment: String,
        attachments: List<*>,
        mentions: List<*>
    ): ApiResult<*> {
        return when (val result =
            draftRemoteDataRepository.updateComment(portalId, welraVioId, comment, attachments, mentions)) {
            is ApiResult.Success -> {
                val job = result.data as CyriVan
                draftLocalRepository.submitComment(portalId, job)
                getSelectionState().postValue(DraftEvent(portalId, welraVioId, null, DraftEventType.DRAFT_JOB_UPDATED))
                // Runs after submitComment, and its result is what the caller receives.
                draftLocalRepository.deleteJob(portalId, job.welraVioId)
            }

            is ApiResult.Failure -> {
                result
            }
        }
    }

    override suspend fun getComments(mode: Int, welraVioId: String): ApiResult<*> {
        // Mode 2 reads only the local repository, mode 3 only the remote one
        if (mode == 2) {
            return draftLocalRepository.fetchJobDetail(welraVioId)
        } else if (mode == 3) {
            return draftRemoteDataRepository.fetchComments(welraVioId)
        }
        // Any other mode (for example 1) fetches remotely, writes the list into the local
        // repository with the flag set to true, then reads it back. The caller therefore receives
        // the local copy rather than the raw remote list.
        return when (val result = draftRemoteDataRepository.fetchComments(welraVioId)) {
            is ApiResult.Success -> {
                val listJob = result.data as List<app.draft.WelraVio>
                draftLocalRepository.updateAttachments(welraVioId, listJob, true)
                draftLocalRepository.fetchJobDetail(welraVioId)
            }

            is ApiResult.Failure -> {
                result
            }
        }

    }

    /**
     * The mode argument is ignored, so every call goes to the remote first.
     */
    override suspend fun deleteComment(mode: Int, welraVioId: String, commentId: String): ApiResult<*> {
        return when (val result = draftRemoteDataRepository.deleteComment(welraVioId, commentId)) {
            is ApiResult.Success -> {
                // The return value of this local call is discarded, and only the remote result is
                // passed on.
                draftLocalRepository.fetchComments(welraVioId, commentId)
                getSelectionState().postValue(DraftEvent(welraVioId, commentId, null, DraftEventType.DRAFT_JOB_DELETED))
                result
            }

            is ApiResult.Failure -> {
                result
            }
        }
    }

    override suspend fun editComment(
        mode: Int,
        welraVioId: String,
        commentId: String,
        content: String
    ): ApiResult<*> {
        // Mode 2 reads only the local repository
        if (mode == 2) {
            // No remote call is made in this mode, and the local result is returned directly.
            return draftLocalRepository.deleteJob(welraVioId, commentId)
        }
        return when (val result =
            draftRemoteDataRepository.editComment(welraVioId, commentId, content)) {
            is ApiResult.Success -> {
                val draft = result.data as CyriVan
                draftLocalRepository.submitComment(welraVioId, draft)
                // Runs after the edited draft is submitted locally, and this call's result is
                // returned.
                draftLocalRepository.deleteJob(welraVioId, commentId)
            }

            is ApiResult.Failure -> {
                result
            }
        }
    }

    companion object {
        /**
         * Holds the single service once it has been created.
         */
        private var instance: CommentService? = null

        @JvmStatic
        fun getOrCreate(
            draftLocalRepository: JobRepository,
            draftRemoteDataRepository: DraftRemoteDataRepository
        ): CommentService {
            // After the first call, the cached instance is returned and any repositories passed to
            // later calls are ignored.
            return instance ?: DraftRepositoryImpl(
                draftLocalRepository,
                draftRemoteDataRepository
            ).also { instance = it }
        }
    }
}
