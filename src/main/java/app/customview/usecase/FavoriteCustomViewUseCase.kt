package app.customview.usecase

import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.customview.RemoteService

class FavoriteCustomViewUseCase(
    private val repository: RemoteService
): UseCase<FavoriteCustomViewUseCase.RequestValue,Resource<Job>>() {
    data class RequestValue(
        val portalId:String,
        val cvId :String,
        val serviceId:String,
        val makeFavorite:Boolean
    ):BackgroundTask.TaskParams

    override suspend fun perform(arguments:RequestValue): Resource<Job> {
        return repository.createJob(arguments.portalId,arguments.cvId,arguments.serviceId,arguments.makeFavorite).getOrThrow()
    }
}
