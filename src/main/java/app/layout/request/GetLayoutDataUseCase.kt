/*
 * Asks the share repository to remove share entries for one organisation's layout, chosen by an
 * Action. Returns the unwrapped list of LayoutMember; perform only delegates to execute.
 */
package app.layout.request

import app.contacts.Action
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.layout.repository.ShareRepository
import members.LayoutMember

class GetLayoutDataUseCase(private val layoutUsers : ShareRepository
) : UseCase<GetLayoutDataUseCase.RequestData, List<LayoutMember>>() {

    override suspend fun perform(params: RequestData): List<LayoutMember> {
       return execute(params)
    }

    protected suspend fun execute(request : RequestData  ): List<LayoutMember> {
        return layoutUsers.removeShareEntries(request.orgId, request.layoutId, request.requestType).getOrThrow()
   }

    /**
     * requestType is passed through unchanged, so the repository alone decides what each Action
     * means here.
     */
    data class RequestData(
        val orgId: String,
        val layoutId: String,
        val requestType: Action
    )

}
