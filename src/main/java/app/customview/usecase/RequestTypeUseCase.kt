package app.customview.usecase

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.customview.RemoteService

public class RequestTypeUseCase(
    private val repository:RemoteService
):UseCase<RequestTypeUseCase.RequestValue,Resource<List<Job>>>(){
    data class RequestValue(val requestType:Int,val portalId:String,val serviceId:String)

    override suspend fun perform(arguments:RequestValue): Resource<List<Job>> {
        return repository.fetchJobs(arguments.requestType,arguments.portalId,arguments.serviceId).getOrThrow()
    }
}
