/*
 * Passes a portal id, custom view id, service id and favorite flag to the remote service's
 * createJob call and returns the value getOrThrow yields from it.
 */
package app.customview.usecase

import app.contacts.ApiResult
import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.customview.RemoteService

class FavoriteCustomViewUseCase(
    private val repository: RemoteService
): UseCase<FavoriteCustomViewUseCase.RequestValue,Any?>() {
    data class RequestValue(
        val portalId:String,
        val cvId :String,
        val serviceId:String,
        val makeFavorite:Boolean
    ):BackgroundTask.TaskParams

    override suspend fun perform(arguments:RequestValue): Any? {
        // The unchecked cast throws ClassCastException only if createJob returns a non-ApiResult;
        // the Any? type argument is not checked at runtime.
        return (repository.createJob(arguments.portalId,arguments.cvId,arguments.serviceId,arguments.makeFavorite) as ApiResult<Any?>).getOrThrow()
    }
}
