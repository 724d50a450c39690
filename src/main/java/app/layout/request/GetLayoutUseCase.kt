/*
 * Deletes the share of one layout within an organisation through the share repository, and returns
 * the unwrapped result as Any?, with perform only delegating.
 */
package app.layout.request

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.layout.repository.ShareRepository

class GetLayoutUseCase(private val layoutUsers : ShareRepository
): UseCase<GetLayoutUseCase.RequestValue, Any?>() {
    override suspend fun perform(params: GetLayoutUseCase.RequestValue): Any? {
        return execute(params)
    }

    protected suspend  fun execute(request: GetLayoutUseCase.RequestValue): Any? {
    return layoutUsers.deleteShare(request.orgId,request.layoutId).getOrThrow()
    }

    data class RequestValue(
        val orgId: String,
        val layoutId : String)
}
