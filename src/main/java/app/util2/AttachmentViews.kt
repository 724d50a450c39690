
/*
 * Binds attachment records to audio player views, either playing a locally cached copy or offering
 * a download that later hands the view a playable file. Each binder derives the cache file as the
 * attachment directory plus the attachment key, an underscore and the file name. If that file
 * exists, it passes a file Uri to DownloadViewBinder.bindView; otherwise it passes a
 * FileDownloader whose AttachmentDownloadListener re-checks the same path on completion and
 * forwards the Uri. DownloadViewHolder adapters map each layout's child views to what the binder
 * needs, and further helpers inflate audio components and voice groups, bind playback and log
 * plays to analytics.
 */
package app.util2

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.analytics.AnalyticsTracker
import app.attachment.model.Attachment
import app.attachment.model.LocalAttachment
import app.contacts.AttachmentDownloader
import app.contacts.ProgressListener
import app.form.formatFileSize
import app.player.DownloadCallback
import app.player.DownloadViewBinder
import app.player.DownloadViewHolder
import app.player.FileDownloader
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ViewIds
import audio.ui.AudioComponentFactory
import com.zoho.applock.AppLockManager
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.audioplayer.customViewGroup.AudioComponentCustomViewGroup
import com.zoho.zohoflow.customViewGroup.JobDetailVoiceCustomViewGroup
import java.io.File
import kotlin.math.abs
object AttachmentViews {

@JvmStatic fun View.bindAttachment(attachment: Attachment) {
    val file = File(ImageUtil.getAttachmentDir(), attachment.getAttachmentKey() + "_" + attachment.fileNameValue)
    id = attachment.getAttachmentKey().hashCode()
    if (file.exists()) {
        val views = createPlayerViews(this)
        DownloadViewBinder.bindView(this, views, Uri.fromFile(file), attachment.fileNameValue, context)
    } else {
        val views = createPlayerViews(this)
        val downloadCallback = createDownloadCallback(attachment)
        DownloadViewBinder.bindDownloadView(this, views, downloadCallback, context, attachment.fileNameValue)
    }
}

/**
 * Used for attachments that already carry a Uri, so there is no cache lookup and no download path.
 */
fun View.bindUriAttachment(attachment: LocalAttachment) {
    val views = createPlayerViews(this)
    DownloadViewBinder.bindView(this, views, attachment.uri, attachment.name, context)
}

fun bindVoiceAttachment(group: JobDetailVoiceCustomViewGroup, attachment: Attachment): Unit = with(group) {
    val file = File(ImageUtil.getAttachmentDir(), attachment.getAttachmentKey() + "_" + attachment.fileNameValue)
    // Takes the absolute value of the hash, so a key hashing to -42 gets id 42, whereas
    // bindAttachment keeps the sign.
    id = abs(attachment.getAttachmentKey().hashCode())
    if (file.exists()) {
        val views = createVoicePlayerViews(this)
        DownloadViewBinder.bindView(this, views, Uri.fromFile(file), attachment.fileNameValue, context)
    } else {
        val views = createVoicePlayerViews(this)
        val downloadCallback = createDownloadCallback(attachment)
        DownloadViewBinder.bindDownloadView(this, views, downloadCallback, context, attachment.fileNameValue)
    }
}

/**
 * Every getter looks up its child view at call time rather than caching it. The getters marked
 * with !! throw if the player layout, seek bar or play/pause icon is missing when they are called.
 * The idle and play icons are the same drawable, and the subtitle, size and duration views are
 * reported as absent.
 */
private fun createPlayerViews(v: View): DownloadViewHolder {
    return object : DownloadViewHolder {
        override fun getDownloadingView(): View? = v.findViewById<View>(ViewIds.playerLayout)
        override fun getCompleteIcon(): Int? = DrawableIds.completeIcon
        override fun getIdleIcon(): Int? = DrawableIds.playIcon
        override fun getPlayIcon(): Int? = DrawableIds.playIcon
        override fun getTitle(): TextView? = v.findViewById<TextView>(ViewIds.titleText)
        override fun getSubtitleView(): TextView? = null
        override fun getSizeView(): TextView? = null
        override fun getDownloadButtonView(): View? = v.findViewById<View>(ViewIds.downloadButton)
        override fun getProgressBar(): ProgressBar? = v.findViewById<ProgressBar>(ViewIds.progressBar)
        override fun getSeekBar(): SeekBar = v.findViewById<View>(ViewIds.playerLayout)!!.findViewById<SeekBar>(
            ViewIds.seekBar)!!
        override fun getPlayPauseIcon(): ImageView = v.findViewById<ImageView>(ViewIds.playPauseIcon)!!
        override fun getTimeView(): TextView? = v.findViewById<View>(ViewIds.playerLayout)!!.findViewById<TextView>(
            ViewIds.timeText)
        override fun getDurationView(): TextView? = null
    }
}

/**
 * Same mapping as createPlayerViews, except that the play/pause icon is looked up under the audio
 * card.
 */
private fun createVoicePlayerViews(v: JobDetailVoiceCustomViewGroup): DownloadViewHolder {
    return object : DownloadViewHolder {
        override fun getDownloadingView(): View? = v.findViewById<View>(ViewIds.playerLayout)
        override fun getCompleteIcon(): Int? = DrawableIds.completeIcon
        override fun getIdleIcon(): Int? = DrawableIds.playIcon
        override fun getPlayIcon(): Int? = DrawableIds.playIcon
        override fun getTitle(): TextView? = v.findViewById<TextView>(ViewIds.titleText)
        override fun getSubtitleView(): TextView? = null
        override fun getSizeView(): TextView? = null
        override fun getDownloadButtonView(): View? = v.findViewById<View>(ViewIds.downloadButton)
        override fun getProgressBar(): ProgressBar? = v.findViewById<ProgressBar>(ViewIds.progressBar)
        override fun getSeekBar(): SeekBar = v.findViewById<View>(ViewIds.playerLayout)!!.findViewById<SeekBar>(
            ViewIds.seekBar)!!
        override fun getPlayPauseIcon(): ImageView = v.findViewById<CardView>(ViewIds.audioCard)!!
            .findViewById<CardView>(ViewIds.audioCard)!!.findViewById<ImageView>(ViewIds.playPauseIcon)!!
        override fun getTimeView(): TextView? = v.findViewById<View>(ViewIds.playerLayout)!!.findViewById<TextView>(
            ViewIds.timeText)
        override fun getDurationView(): TextView? = null
    }
}

/**
 * Returns a lambda, suitable as the playedCallback of loadAudio or playAudio, that records an
 * analytics event each time it runs.
 */
@JvmStatic fun createPlayedCallback(): () -> Unit = {
    logAudioPlayed()
}

private fun logAudioPlayed() {
    AnalyticsTracker.trackEvent(ZAEvents.Attachment_Events.audio_file_played)
}

fun createAudioComponent(viewContext : Context, audioScm : Boolean) : AudioComponentCustomViewGroup {
    val audioComponent = AudioComponentFactory.inflate(viewContext, false, audioScm)
    // Margins are 10 dp left and right and 3 dp top and bottom, converted to pixels through the
    // factory's dpToPx.
    AudioComponentFactory.run { audioComponent.setMargins(dpToPx(10), dpToPx(3), dpToPx(10), dpToPx(3)) }
    return audioComponent
}

fun inflateVoiceGroup(viewContext : Context) : JobDetailVoiceCustomViewGroup {
    // With a null root, the layout's own layout_ attributes are not turned into layout params, so
    // the caller supplies them when adding the group to a parent.
    return LayoutInflater.from(viewContext).inflate(ResourceIds.voiceAttachmentLayout, null)
        as JobDetailVoiceCustomViewGroup
}

/**
 * Nothing is downloaded until the binder calls download; the returned object only captures the
 * attachment.
 */
fun createDownloadCallback(attachment: Attachment) = object : FileDownloader {
    override fun download(downloadCompleted: DownloadCallback) {
        // Application context held by the app lock library
        val appContext = AppLockManager.appContext
        AttachmentDownloader.getInstance(appContext).downloadAttachment(attachment, AttachmentDownloadListener(attachment, downloadCompleted))
    }
}

/**
 * Progress updates are discarded and the completion data is not read; completion is judged only by
 * whether the cached file now exists.
 */
class AttachmentDownloadListener(
    private val attachment: Attachment,
    private val downloadCompleted: DownloadCallback
) : ProgressListener {
    override fun onProgress(progress: Float) {
    }

    override fun onComplete(data: Any?) {
        val file = File(ImageUtil.getAttachmentDir(), attachment.getAttachmentKey() + "_" + attachment.fileNameValue)
        // If the file is still absent after completion, downloadCompleted is not called at all.
        if (file.exists()) {
            downloadCompleted.onFileDownloaded(Uri.fromFile(file), attachment.fileNameValue)
        }
    }
}

fun AudioComponentCustomViewGroup.playAudio(uri: Uri?, filename: String?, audioScm: Boolean, playedCallback: (() -> Unit)?, size: String?, created: String?) {
    // A null uri makes this a no-op and leaves the component unbound.
    uri?.let {
        AudioComponentFactory.run { bind(uri, filename, size, created, audioScm, playedCallback) }
    }
}

/**
 * The Uri always points at the cached path. The size label comes from formatFileSize and the
 * created label from the attachment's creation time. A non-null id replaces the key hash as the
 * component id, so a caller passing 7 gets id 7.
 */
fun loadAudio(component: AudioComponentCustomViewGroup, attachment: Attachment, audioScm: Boolean = false, playedCallback: (() -> Unit)? = null, id: Int? = null): Unit = with(component) {
    val file = File(ImageUtil.getAttachmentDir(), attachment.getAttachmentKey() + "_" + attachment.fileNameValue)
    this.id = id ?: attachment.getAttachmentKey().hashCode()
    playAudio(
        uri = Uri.fromFile(file),
        filename = attachment.fileNameValue,
        audioScm = audioScm,
        playedCallback = playedCallback,
        size = formatFileSize(attachment.fileSize),
        created = attachment.createdAt.relativeTimeLabel()
    )
}
}
