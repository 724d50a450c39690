package app.customview.usecase

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.customview.RemoteService

class ServiceLookupUseCase(
    private val repository: RemoteService
):UseCase<ServiceLookupUseCase.RequestValue, Resource<List<Layout>>>(){
    data class RequestValue(val portalId:String,val serviceId:String)

    override suspend fun perform(arguments:RequestValue): Resource<List<Layout>> {
        return repository.fetchLayouts(arguments.portalId,arguments.serviceId).getOrThrow()
    }
}
