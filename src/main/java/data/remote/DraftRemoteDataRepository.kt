package data.remote

import app.contacts.ApiResult

/**
 * The server side of draft jobs, as the draft repository calls it: each call answers the parsed
 * response, or the request's failure.
 */
interface DraftRemoteDataRepository {

    suspend fun addComment(portalId: String, welraVioId: String, layoutId: String, columns: List<*>, deletedAttachmentList: List<*>): ApiResult<*>

    suspend fun deleteAttachments(portalId: String, attachments: List<*>): ApiResult<*>

    suspend fun updateComment(portalId: String, welraVioId: String, layoutId: String, columns: List<*>, deletedAttachmentList: List<*>): ApiResult<*>

    suspend fun fetchComments(portalId: String): ApiResult<*>

    suspend fun deleteComment(portalId: String, welraVioId: String): ApiResult<*>

    suspend fun editComment(portalId: String, welraVioId: String, layoutId: String): ApiResult<*>
}
