/*
 * Loads a layout timeline from the repository for an organisation, layout ID and request type, and
 * unwraps the result, so a failed result becomes a thrown exception.
 */
package app.layout2

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.data.repository.TimelineSource

class FetchLayoutUseCase(private val repository: TimelineSource) : UseCase<FetchLayoutUseCase.RequestValue?, Any?>() {
    /**
     * A null request value fails immediately with NullPointerException.
     */
    override suspend fun perform(value: RequestValue?): Any? {
        return loadLayout(value!!)
    }

    protected suspend fun loadLayout(value: RequestValue): Any? {
        val repoResult = repository.loadTimeline(value.orgId, value.layoutId, value.requestType)
        return repoResult.getOrThrow()
    }

    data class RequestValue(val orgId: String, val layoutId: String, val requestType: Int)
}
