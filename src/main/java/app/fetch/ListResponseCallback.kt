/*
 * Stores a successful list response in the caller's Ref holder, replacing its element; on failure
 * the holder keeps its previous value.
 */
package app.fetch

import callbacks.ResultCallbacks
import app.contacts.AppException
import kotlin.jvm.internal.Ref

class ListResponseCallback(private val holder: Ref.ObjectRef<MutableList<Any>>) : ResultCallbacks.ObjectCallback<MutableList<Any>> {

    override fun onFailure(errorMessage: AppException) {}

    override fun onSuccess(response: MutableList<Any>) {
        holder.element = response
    }
}
