package app.feedback

import android.net.Uri
import app.util2.ImageUtil

/**
 * The feedback file as the mail app receives it.
 */
object FeedbackAttachment {
    /**
     * A content Uri of the feedback file, or null when there is none.
     */
    @JvmStatic
    fun getAttachmentUri(): Uri? {
        val file = FeedbackFiles.getFeedbackFile()
        return if (file.isFile) ImageUtil.getFileProviderUri(file.parentFile!!, file.name) else null
    }
}
