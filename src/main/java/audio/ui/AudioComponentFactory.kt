/*
 * Builds and fills the audio player view group. inflate creates it from LayoutIds.playerLayout and
 * records the download flags as view tags. bind then tags the view with the file path and wraps it
 * in a ComponentViewsImpl holder that maps each holder getter to a child view ID. It fills the
 * text fields, passes the rest to DownloadViewBinder, and shows or hides the play button. Call
 * inflate before bind, and call setMargins only after the view has a parent.
 */
package audio.ui

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import app.player.DownloadViewBinder
import app.player.DownloadViewHolder
import app.player.DrawableIds
import app.player.LayoutIds
import app.player.PlaybackManager
import app.player.ViewIds
import com.zoho.audioplayer.customViewGroup.AudioComponentCustomViewGroup

object AudioComponentFactory {

    fun inflate(
        context: Context,
        isDownloaded: Boolean,
        isDownloading: Boolean
    ): AudioComponentCustomViewGroup {
        // With a null parent, layoutParams stays null until the view is added to a parent, so
        // setMargins only works after that.
        val v = LayoutInflater.from(context)
            .inflate(LayoutIds.playerLayout, null) as AudioComponentCustomViewGroup
        // The flags are kept as tags on the view itself, keyed by view IDs, so later code can read
        // them back from the view without extra fields.
        v.setTag(ViewIds.downloadButton, isDownloaded)
        v.setTag(ViewIds.downloadingView, isDownloading)
        return v
    }

    fun AudioComponentCustomViewGroup.bind(
        data: Uri,
        duration: String?,
        title: String?,
        desc: String?,
        isDownloaded: Boolean,
        cb: (() -> Unit)?
    ) {
        // If data.path is null, toString() stores the text "null" rather than a null tag.
        setTag(
            ViewIds.actionButton,
            data.path.toString()
        )
        // A new holder is built on every bind, and it does no lookups until one of its getters is
        // called.
        val holder = createViewHolder(this)
        holder.getSizeView()?.text = title
        holder.getSubtitleView()?.text = desc
        DownloadViewBinder.bindView(this, holder, data, duration, context)
        // Only downloaded items get a visible play button, and clicking it runs cb.
        if (isDownloaded) {
            findPlayButton()?.visibility = View.VISIBLE
            findPlayButton()?.setOnClickListener { runClick(cb, it) }
            if (getTag(ViewIds.downloadButton) == PlaybackManager.currentPath && PlaybackManager.player.isPlaying) PlaybackManager.stop()
        } else {
            findPlayButton()?.visibility = View.GONE
        }
    }

    fun AudioComponentCustomViewGroup.findPlayButton(): ImageButton? {
        return findViewById(ViewIds.retryButton)
    }

    /**
     * When cb is null, the click does nothing.
     */
    private fun runClick(cb: (() -> Unit)?, view: View) {
        cb?.invoke()
    }

    /**
     * The cast throws if layoutParams is null or is not MarginLayoutParams, and layoutParams stays
     * null until the view is added to a parent.
     */
    fun AudioComponentCustomViewGroup.setMargins(l: Int, t: Int, r: Int, b: Int) {
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(l, t, r, b)
    }

    private fun createViewHolder(view: View): DownloadViewHolder {
        return ComponentViewsImpl(view)
    }

    /**
     * Each getter searches the view tree on every call. Getters ending in !! throw if the ID is
     * not found, the others return null, and getDurationView and getIdleIcon always return null.
     */
    private class ComponentViewsImpl internal constructor(private val view: View) :
        DownloadViewHolder {
        override fun getSubtitleView(): TextView? = view.findViewById<ViewGroup>(ViewIds.progressBar)!!
            .findViewById(ViewIds.descriptionText)

        override fun getDownloadButtonView(): View? = view.findViewById(ViewIds.progressBar)
        override fun getDurationView(): TextView? = null
        override fun getSeekBar(): SeekBar = view.findViewById<ViewGroup>(ViewIds.seekView)!!
            .findViewById(ViewIds.seekBar)!!

        override fun getPlayIcon(): Int? = DrawableIds.defaultIconRes
        override fun getPlayPauseIcon(): ImageView = view.findViewById(ViewIds.playButton)!!
        override fun getProgressBar(): ProgressBar? = view.findViewById(ViewIds.cancelButton)
        override fun getTitle(): TextView? = view.findViewById(ViewIds.subtitleText)
        override fun getTimeView(): TextView? = view.findViewById<ViewGroup>(ViewIds.seekView)!!
            .findViewById(ViewIds.durationText)

        override fun getDownloadingView(): View? = view.findViewById(ViewIds.seekView)
        override fun getIdleIcon(): Int? = null
        override fun getCompleteIcon(): Int? = DrawableIds.errorIconRes

        override fun getSizeView(): TextView? = view.findViewById<ViewGroup>(ViewIds.progressBar)!!
            .findViewById(ViewIds.playIcon)
    }
}
