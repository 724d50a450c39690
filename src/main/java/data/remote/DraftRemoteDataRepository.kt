package data.remote

import app.contacts.ApiResult

/**
 * The server side of draft jobs, as the draft repository calls it: each call answers the parsed
 * response, or the request's failure.
 */
interface DraftRemoteDataRepository {

    suspend fun addComment(portalId: String, welraVioId: String, comment: String, attachments: List<*>, mentions: List<*>): ApiResult<*>

    suspend fun deleteAttachments(portalId: String, attachments: List<*>): ApiResult<*>

    suspend fun updateComment(portalId: String, welraVioId: String, comment: String, attachments: List<*>, mentions: List<*>): ApiResult<*>

    suspend fun fetchComments(welraVioId: String): ApiResult<*>

    suspend fun deleteComment(welraVioId: String, commentId: String): ApiResult<*>

    suspend fun editComment(welraVioId: String, commentId: String, content: String): ApiResult<*>
}
