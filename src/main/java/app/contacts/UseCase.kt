/*
 * Runs a subclass's perform on a chosen dispatcher and turns the outcome into an ApiResult, so
 * callers receive Success or Failure instead of a thrown exception, with errors logged and wrapped
 * as AppException.
 */
package app.contacts

import androidx.annotation.WorkerThread
import app.util2.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.Default, and a subclass can pass another through this
 * constructor.
 */
abstract class UseCase<P, R>(private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

     suspend fun runUseCase(input: P):ApiResult<R>{
        return try {
            // Only perform runs on the dispatcher; the result comes back in the caller's context.
            withContext<ApiResult<R>>(dispatcher) {
                ApiResult.Success<R>(perform(input))
            }
        }catch (e:Exception){
            // A cancelled caller's cancellation is rethrown; a CancellationException that reaches a
            // caller still active becomes a Failure like any other error.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            LogUtils.logDebug("Usecase Error is $e")
            // An AppException is kept as is, so it is not wrapped a second time.
            if (e is AppException){
                ApiResult.Failure<R>(e)
            }else{
                ApiResult.Failure<R>(AppException(e))
            }
        }
    }


    @WorkerThread
    protected abstract suspend fun perform(input: P): R
}
