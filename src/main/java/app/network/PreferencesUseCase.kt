package app.network

import app.contacts.ApiResult
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.data.repository2.AttachmentRepository

/**
 * Answers the user's key-value preferences that the remote processor fetches and parses.
 */
class PreferencesUseCase(private val repository: AttachmentRepository) : UseCase<Any, Map<String, String>>() {

    @Suppress("UNCHECKED_CAST")
    override suspend fun perform(input: Any): Map<String, String> {
        return (repository.fetchAttachments() as ApiResult<Map<String, String>>).getOrThrow()
    }
}
