/*
 * Looks up one custom view for a portal and service through the remote service's fetchLayouts
 * call, unwrapping the returned ApiResult with getOrThrow.
 */
package app.customview.usecase

import app.contacts.ApiResult
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.customview.RemoteService
import app.customview3.CustomView

class ServiceLookupUseCase(
    private val repository: RemoteService
):UseCase<ServiceLookupUseCase.RequestValue, CustomView>(){
    data class RequestValue(val portalId:String,val serviceId:String)

    override suspend fun perform(arguments:RequestValue): CustomView {
        return (repository.fetchLayouts(arguments.portalId,arguments.serviceId) as ApiResult<CustomView>).getOrThrow()
    }
}
