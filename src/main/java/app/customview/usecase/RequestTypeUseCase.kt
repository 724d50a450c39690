/*
 * Fetches a list of custom views for a request type, portal and service through the remote
 * service's fetchJobs call, unwrapping the ApiResult with getOrThrow.
 */
package app.customview.usecase

import app.contacts.ApiResult
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.customview.RemoteService
import app.customview3.CustomView

public class RequestTypeUseCase(
    private val repository:RemoteService
):UseCase<RequestTypeUseCase.RequestValue,List<CustomView>>(){
    data class RequestValue(val requestType:Int,val portalId:String,val serviceId:String)

    override suspend fun perform(arguments:RequestValue): List<CustomView> {
        /**
         * The List element type is erased, so it is not checked by this cast.
         */
        return (repository.fetchJobs(arguments.requestType,arguments.portalId,arguments.serviceId) as ApiResult<List<CustomView>>).getOrThrow()
    }
}
