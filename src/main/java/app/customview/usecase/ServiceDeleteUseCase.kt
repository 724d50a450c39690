/*
 * Passes a portal id and service id to the remote service's fetchPortals call and discards
 * whatever it returns.
 */
package app.customview.usecase

import app.contacts.UseCase
import app.customview.RemoteService

class ServiceDeleteUseCase(private val repository: RemoteService) :
    UseCase<ServiceDeleteUseCase.RequestValue,Unit>(){
    data class RequestValue(
        val portalId:String,val serviceId:String
    )

    override suspend fun perform(arguments: RequestValue) {
        repository.fetchPortals(arguments.portalId,arguments.serviceId)
    }
}
