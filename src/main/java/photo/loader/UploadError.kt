package photo.loader

/**
 * Why a photo load failed. A constant carries the cause of its latest use.
 */
enum class UploadError {
    PHOTO_FETCH_FAILED;

    private var cause: Throwable? = null

    fun setCause(cause: Throwable?) {
        this.cause = cause
    }
}
