/*
 * Wraps a custom view in a request and hands it to the remote service's submitForm call, returning
 * nothing.
 */
package app.customview.usecase

import app.contacts.UseCase
import app.customview.RemoteService
import app.customview3.CustomView

public class CustomViewUseCase(private val repository: RemoteService):UseCase<CustomViewUseCase.RequestValue,Unit>(){

    data class RequestValue(val customView: CustomView)

    override suspend fun perform(arguments: RequestValue) {
        repository.submitForm(arguments.customView)
    }
}
