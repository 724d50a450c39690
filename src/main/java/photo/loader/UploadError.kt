package photo.loader

/**
 * The failure a PhotoLoader reports; the constant carries the cause of its latest use.
 */
enum class UploadError {
    PHOTO_FETCH_FAILED;

    private var cause: Throwable? = null

    fun setCause(cause: Throwable) {
        this.cause = cause
    }
}
