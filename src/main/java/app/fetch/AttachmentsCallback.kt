/*
 * Captures the list given to onLoaded in the caller's Ref holder so the caller can read it
 * afterwards; the onDisk flag is ignored and errors leave the holder unchanged.
 */
package app.fetch

import callbacks.ResultCallbacks
import app.contacts.AppException
import kotlin.jvm.internal.Ref

class AttachmentsCallback(private val holder: Ref.ObjectRef<MutableList<Any?>>) : ResultCallbacks.ToggleListCallback {
    override fun onError(errorMessage: AppException) {}
    override fun onLoaded(attachments: MutableList<Any?>, onDisk: Boolean) {
        holder.element = attachments
    }
}
