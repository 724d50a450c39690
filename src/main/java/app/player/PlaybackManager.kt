/*
 * Plays one audio Uri at a time through a single shared MediaPlayer, keyed by the Uri's path, and
 * mirrors playback into DownloadProgressStore. play and togglePlayback set currentPath and call
 * startPlayback, which resets the player, resumes from the stored position and launches a
 * main-thread loop. That loop pushes position and remaining time to the path's listener every 80
 * ms. When a clip finishes, the completion listener zeroes the stored progress and resets the
 * listener for the current path.
 */
package app.player

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import audio.DownloadProgressStore
import audio.ui.formatDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PlaybackManager {
    val player = MediaPlayer().apply {
        setOnCompletionListener {
            onPlaybackCompleted(it)
        }
    }
    private val metadataRetriever = MediaMetadataRetriever()

    // Polls the player every 80 ms while the given path is playing and pushes progress to its listener
    private val tracker: (DownloadListener?, String) -> Unit = { holder, path ->
        CoroutineScope(Dispatchers.Main).launch {
            // The loop ends once the player pauses or another path becomes current, and the icon
            // then reverts to play.
            while (player.isPlaying && currentPath == path) {
                holder?.updateProgress(player.currentPosition, false)
                holder?.setDuration(formatDuration((player.duration - player.currentPosition).toString()))
                DownloadProgressStore.setProgress(currentPath ?: "", player.currentPosition)
                isPlaying = true
                delay(80)
            }
            holder?.showPlayIcon()
        }
    }
    var currentPath: String? = null
        private set
    var isPlaying = false
    var onPrepared: (() -> Unit)? = null
    /**
     * Progress is zeroed for currentPath, so the next startPlayback of that path seeks to the
     * beginning.
     */
    private fun onPlaybackCompleted(mp: MediaPlayer) {
        val path: String = currentPath ?: ""
        DownloadProgressStore.getListener(path)?.updateProgress(0, false)
        DownloadProgressStore.getListener(path)?.setDuration("00:00")
        DownloadProgressStore.setProgress(path, 0)
        DownloadProgressStore.getListener(path)?.onReset()
        isPlaying = false
    }
    private fun pausePlayback() {
        player.pause()
        isPlaying = false
    }
    private fun startPlayback(uri: Uri, context: Context) {
      try {
        resetPlayer()
        // Progress is read by uri.path, the same key the tracker writes, so playback resumes at
        // the last saved offset.
        val position = DownloadProgressStore.getProgress(uri.path.toString())
        val holder = DownloadProgressStore.getListener(uri.path.toString())
        player.setDataSource(context, uri)
        player.prepare()
          // The first call passes the total duration with true and the second the start offset
          // with false, for example 120000 and then 45000 for a clip resumed at 45 s.
          holder?.updateProgress(player.duration, true)
          holder?.updateProgress(position, false)
        player.seekTo(position)
        player.start()
        tracker(holder, uri.path.toString())
        holder?.showCompleteIcon()
        isPlaying = true
        onPrepared?.invoke()

      }catch (e:Exception){}
    }
    private fun resetPlayer() {
        player.reset()
        isPlaying = false
    }
    /**
     * Returns the duration in milliseconds as a string, or "0" when the key is missing or
     * setDataSource throws.
     */
    fun getDurationText(uri: Uri,context: Context): String {
        return try {
            metadataRetriever.setDataSource(context, uri)
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
        } catch (e: Exception) {
            "0"
        }
    }
    fun play(uri: Uri, context: Context) {
        val holder = DownloadProgressStore.getListener(uri.path.toString())
        // play makes this path current first, so the tracker loops follow it.
        currentPath = uri.path.toString()
        tracker(holder, uri.path.toString())
        holder?.showCompleteIcon()
        startPlayback(uri, context)
    }
    fun togglePlayback(uri: Uri, context: Context) {
        // For the same path, a paused clip is restarted through startPlayback, which resets the
        // player and seeks to the stored position.
        if (currentPath == uri.path.toString()) {
            if (player.isPlaying) {
                pausePlayback()
            } else {
                startPlayback(uri,context)
            }
        } else {
            // For a different path, the current clip is paused before the new source is loaded.
            player.pause()
            startPlayback(uri,context)
        }
        // Unlike play, this sets currentPath only after startPlayback has run.
        currentPath = uri.path.toString()
    }
    fun stop() {
        player.reset()
        isPlaying = false
    }
}
