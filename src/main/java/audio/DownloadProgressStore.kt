package audio

import app.player.DownloadListener

/**
 * Per audio file (keyed by its path): the listener of the row that shows it and the playback
 * position reached, in milliseconds, so a rebound row or a restart resumes there.
 */
object DownloadProgressStore {
    private val listeners = HashMap<String, DownloadListener>()
    private val positions = HashMap<String, Int>()

    fun getListener(path: String): DownloadListener? = listeners[path]

    fun setListener(path: String, listener: DownloadListener) {
        listeners[path] = listener
    }

    /** 0 for a file not played yet. */
    fun getProgress(path: String): Int = positions[path] ?: 0

    fun setProgress(path: String, progress: Int) {
        positions[path] = progress
    }
}
