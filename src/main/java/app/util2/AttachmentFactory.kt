package app.util2

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.attachment.model.Attachment
import app.attachment.model.LocalAttachment
import app.media.MediaItem
import app.res.R
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity
import com.zoho.zohoflow.base.BaseApplication
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicLong

/**
 * Picked files as the app uploads and shows them: LocalAttachments made from picked uris, their
 * rows on the comment screens with upload progress, and the lists the preview screen takes.
 */
object AttachmentFactory {

    /** Temporary ids are numbers, since the rows are tagged with them as Long. */
    private val nextTempId = AtomicLong(System.currentTimeMillis())

    private val cloudAuthorities = setOf(
        "com.google.android.apps.docs.storage",
        "com.google.android.apps.docs.storage.legacy",
        "com.google.android.apps.photos.contentprovider"
    )

    /** Writes a downloaded stream into dirPath/fileName. */
    @JvmStatic
    fun saveStream(stream: InputStream, dirPath: String, fileName: String) {
        stream.use { input -> File(dirPath, fileName).outputStream().use { input.copyTo(it) } }
    }

    /** Clears the attachment state: the downloaded files, named by attachment key. */
    @JvmStatic
    fun resetAttachments() {
        app.util2.ImageUtil.getAttachmentDir().listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Only picked files (LocalAttachments) can be uploaded. */
    @JvmStatic
    fun validateAttachments(attachmentFiles: List<*>) {
        require(attachmentFiles.all { it is LocalAttachment }) { "Only picked files can be uploaded" }
    }

    @JvmStatic
    fun clearAttachments(attachmentFiles: MutableList<*>) {
        attachmentFiles.clear()
    }

    /** After an upload each picked file takes the key the server gave it, in the same order. */
    @JvmStatic
    fun replaceIds(localAttachments: MutableList<Any?>, attachmentKeys: List<*>) {
        for (i in 0 until minOf(localAttachments.size, attachmentKeys.size)) {
            val local = localAttachments[i] as LocalAttachment
            localAttachments[i] = LocalAttachment(local.uri, local.name, attachmentKeys[i].toString(), local.mimeType, local.fileSize)
        }
    }

    /**
     * A picked file from elsewhere on the device. The files of the app's own providers (camera
     * photo, recording, compressed video) are already in place and already compressed.
     */
    @JvmStatic
    fun isLocalUri(uri: Uri): Boolean = uri.scheme == "file" || uri.scheme == "content" &&
        BaseApplication.getInstance().packageManager.resolveContentProvider(uri.authority ?: "", 0)?.packageName != BaseApplication.getInstance().packageName

    @JvmStatic
    fun isCloudUri(uri: Uri): Boolean = uri.authority in cloudAuthorities

    /**
     * A picked file as the app uploads it. A file from elsewhere on the device (isLocalUri, not a
     * cloud file) is first copied into the attachments folder, so that compressing it leaves the
     * original alone.
     */
    @JvmStatic
    fun createLocalAttachment(context: Context, uri: Uri): LocalAttachment {
        var name = uri.lastPathSegment ?: ""
        var size = 0L
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (nameIndex >= 0 && !cursor.isNull(nameIndex)) name = cursor.getString(nameIndex)
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
            }
        }
        val mimeType = context.contentResolver.getType(uri) ?: ImageUtil.getMimeTypeFromFileName(name) ?: "*/*"
        val tempId = nextTempId.incrementAndGet().toString()
        val copy = File(File(ImageUtil.getAttachmentDir(), tempId), File(name).name)
        if (isLocalUri(uri) && !isCloudUri(uri) && uri.path?.startsWith(ImageUtil.getAttachmentDir().path + "/") != true) {
            context.contentResolver.openInputStream(uri)?.let { copy.parentFile!!.mkdirs(); saveStream(it, copy.parent!!, copy.name) }
            return LocalAttachment(Uri.fromFile(copy), name, tempId, mimeType, copy.length())
        }
        return LocalAttachment(uri, name, tempId, mimeType, size)
    }

    @JvmStatic
    fun toLocalAttachments(files: List<*>): List<LocalAttachment> =
        files.map {
            if (it is Uri) return@map createLocalAttachment(BaseApplication.getInstance(), it)
            val file = it as MediaItem
            LocalAttachment(file.uri, file.name, nextTempId.incrementAndGet().toString(), file.mimeType ?: ImageUtil.getMimeTypeFromFileName(file.name) ?: "*/*", file.size)
        }

    @JvmStatic
    fun toPreviewAttachment(attachment: Attachment): ImagePreviewActivity.PreviewAttachment =
        ImagePreviewActivity.PreviewAttachment(
            attachment.attachmentKey, attachment.fileNameValue,
            ImageUtil.getAttachmentUri(attachment.attachmentKey, attachment.fileNameValue),
            attachment.contentTypeValue, attachment.fileSize, false, attachment.portalId, attachment.parentIdValue
        )

    @JvmStatic
    fun toAttachmentList(attachments: List<LocalAttachment>): ArrayList<ImagePreviewActivity.PreviewAttachment> =
        attachments.mapTo(ArrayList()) {
            ImagePreviewActivity.PreviewAttachment(it.tempId, it.name, it.uri, it.mimeType, it.fileSize, true, "", "")
        }

    /**
     * A row for a picked file, tagged with its temporary id as a Long: a tap on it reports the id to
     * onSelected, the remove button to onRemoved.
     */
    @JvmStatic
    fun createAttachmentView(
        context: Context,
        attachment: LocalAttachment,
        parent: ViewGroup,
        onSelected: (String) -> Unit,
        onRemoved: (String) -> Unit
    ): View {
        val row = LayoutInflater.from(context).inflate(R.layout.comment_attachment_row, parent, false)
        row.tag = attachment.tempId.toLong()
        row.findViewById<TextView>(R.id.comment_attachment_name)!!.text = attachment.name
        row.findViewById<ImageView>(R.id.comment_attachment_icon)!!.setImageResource(ImageUtil.getFileCategory(attachment.name))
        row.setOnClickListener { onSelected(attachment.tempId) }
        row.findViewById<View>(R.id.comment_attachment_remove)!!.setOnClickListener { onRemoved(attachment.tempId) }
        return row
    }

    /**
     * Shows how far a picked file has been prepared. onStarted runs when the bar appears and
     * onFinished when it reaches 100 and hides, so callers can count the files still in progress.
     */
    @JvmStatic
    fun updateUploadProgress(
        uri: Uri,
        current: Long,
        total: Long,
        progressPercent: Long,
        view: View,
        onRetryClicked: () -> Unit,
        onCancelClicked: () -> Unit
    ) {
        val progressBar = view.findViewById<ProgressBar>(R.id.comment_attachment_progress)!!
        if (progressPercent < 100) {
            if (progressBar.visibility != View.VISIBLE) {
                progressBar.visibility = View.VISIBLE
                onRetryClicked()
            }
            progressBar.progress = progressPercent.toInt()
        } else if (progressBar.visibility == View.VISIBLE) {
            progressBar.visibility = View.GONE
            onCancelClicked()
        }
    }
}
