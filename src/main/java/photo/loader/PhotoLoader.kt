/*
 * Loads images with Coil and reports the result to a PhotoFetchCallback. Each of the three public
 * load methods builds an ImageRequest.Builder: plain with headers, transformed with headers, or
 * headerless and keyed by URL. It then passes that builder to enqueue, which installs a new loader
 * with hardware bitmaps disabled and submits the request. Disk, memory and network cache policies
 * are read from the ImageCache singleton on every request. Success arrives through a Target that
 * unwraps the BitmapDrawable. Failure arrives through an ImageRequest.Listener that reports
 * UploadError.PHOTO_FETCH_FAILED with Coil's throwable attached. clearCaches and removeFromCache
 * act on whatever loader Coil currently holds, which is the one the last enqueue installed.
 */
package photo.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.cache.ImageCache
import coil.transform.Transformation
import coil.Coil
import coil.ImageLoader
import coil.memory.MemoryCache
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target

class PhotoLoader {

    /**
     * fromCache is the flag the caller passed when loading, echoed back unchanged. It is not
     * derived from where Coil got the image, and the headerless path always reports false.
     */
    interface PhotoFetchCallback {

        fun onSuccess(fetchedBitmap: Bitmap, fromCache: Boolean)

        fun onFailure(error: UploadError)
    }

    /**
     * Adds every map entry as a request header in the HashMap's iteration order, then returns the
     * same builder so calls can be chained.
     */
    private fun ImageRequest.Builder.applyHeaders(
        header: HashMap<String, String>
    ): ImageRequest.Builder {
        for ((key, value) in header) {
            addHeader(key, value)
        }
        return this
    }

    /**
     * Headers are applied after buildRequest, so they sit on top of whichever branch the trans
     * argument selected; a null trans gives the untransformed branch.
     */
    private fun createRequest(
        context: Context,
        img: UploadRequest,
        header: HashMap<String, String>,
        photoFetchCallback: PhotoFetchCallback,
        cacheName: String,
        trans: Transformation?,
        fromCache: Boolean
    ): ImageRequest.Builder {
        val request = buildRequest(context, img, photoFetchCallback, cacheName, trans, fromCache)
        return request.applyHeaders(header)
    }

    /**
     * buildRequest has already set trans on the builder. The call here sets the transformation
     * list to that single trans once more, so the request carries one transformation.
     */
    private fun createTransformedRequest(
        context: Context,
        img: UploadRequest,
        header: HashMap<String, String>,
        trans: Transformation,
        photoFetchCallback: PhotoFetchCallback,
        cacheName: String,
        fromCache: Boolean
    ): ImageRequest.Builder {
        return createRequest(context, img, header, photoFetchCallback, cacheName, trans, fromCache)
            .transformations(
                trans
            )
    }

    /**
     * Unlike buildRequest, this passes img.url as the disk and memory cache keys where the other paths pass cacheName. No
     * headers are added.
     */
    private fun createPhotoRequest(
        context: Context,
        img: UploadRequest,
        photoFetchCallback: photo.loader.PhotoLoader.PhotoFetchCallback
    ): ImageRequest.Builder {
        // The target reports fromCache as false on success.
        return ImageRequest.Builder(context)
            .data(img.url)
            .diskCachePolicy(ImageCache.getInstance().diskCacheMode)
            .memoryCachePolicy(ImageCache.getInstance().memoryCacheMode)
            .networkCachePolicy(ImageCache.getInstance().fallbackCacheMode)
            .diskCacheKey(img.url)
            .memoryCacheKey(img.url)
            .listener(PhotoRequestFailureListener(photoFetchCallback))
            .target(PhotoTargetPlain(photoFetchCallback))
    }

    /**
     * Both branches key both caches on cacheName alone, so two loads with the same cacheName share
     * entries regardless of img.url or trans.
     */
    private fun buildRequest(
        context: Context,
        img: UploadRequest,
        photoFetchCallback: photo.loader.PhotoLoader.PhotoFetchCallback,
        cacheName: String,
        trans: Transformation?,
        fromCache: Boolean
    ): ImageRequest.Builder {
        // With trans null, success goes to PhotoTargetFlaggedAlt and failure to
        // PhotoRequestFailureListenerAlt2.
        return if (trans == null) {
            ImageRequest.Builder(context)
                .data(img.url)
                .diskCachePolicy(ImageCache.getInstance().diskCacheMode)
                .memoryCachePolicy(ImageCache.getInstance().memoryCacheMode)
                .networkCachePolicy(ImageCache.getInstance().fallbackCacheMode)
                .diskCacheKey(cacheName)
                .memoryCacheKey(cacheName)
                .listener(PhotoRequestFailureListenerAlt2(photoFetchCallback))
                .target(PhotoTargetFlaggedAlt(photoFetchCallback, fromCache))

        } else {
            // With a transformation, success goes to PhotoTargetFlagged and failure to
            // PhotoRequestFailureListenerAlt.
            ImageRequest.Builder(context)
                .data(img.url)
                .transformations(trans)
                .diskCachePolicy(ImageCache.getInstance().diskCacheMode)
                .memoryCachePolicy(ImageCache.getInstance().memoryCacheMode)
                .networkCachePolicy(ImageCache.getInstance().fallbackCacheMode)
                .diskCacheKey(cacheName)
                .memoryCacheKey(cacheName)
                .listener(PhotoRequestFailureListenerAlt(photoFetchCallback))
                .target(PhotoTargetFlagged(photoFetchCallback, fromCache))
        }
    }

    private fun enqueue(
        context: Context,
        request: ImageRequest.Builder
    ) {
        // A new loader is built on every enqueue. It is handed to Coil.setImageLoader before the built
        // request is submitted.
        val imageLoader = ImageLoader.Builder(context)
            .allowHardware(false)
            .build()
        // From here on, Coil.imageLoader(context) returns this loader, so the cache clearing and
        // removal methods act on the most recently installed loader.
        Coil.setImageLoader(imageLoader)
        // Returns at once; the outcome arrives later through the request's target or listener.
        imageLoader.enqueue(request.build())
    }

    /**
     * Clears the memory cache and then the disk cache, each in its own try, so a failure in one
     * does not skip the other; the safe calls skip a cache that is absent.
     */
    fun clearCaches(context: Context) {
        val imageLoader = Coil.imageLoader(context)
        try {
            imageLoader.memoryCache
                ?.clear()
        } catch (ignore: Exception) {
            // ignored
        }
        try {
            imageLoader.diskCache
                ?.clear()
        } catch (ignore: Exception) {
            // ignored
        }
    }

    /**
     * The disk cache gets the raw string as its key, while the memory cache gets it wrapped by
     * MemoryCache.Key. Each removal is attempted even if the other one throws.
     */
    fun removeFromCache(context: Context, urlWithZuid: String) {
        val imageLoader = Coil.imageLoader(context)
        try {
            imageLoader.diskCache
                ?.remove(urlWithZuid)
        } catch (ignore: Exception) {
            // ignored
        }
        try {
            imageLoader.memoryCache
                ?.remove(MemoryCache.Key(urlWithZuid))
        } catch (ignore: Exception) {
            // ignored
        }
    }

    /**
     * Loads without a transformation, keying both caches on cacheName and sending the given
     * headers.
     */
    fun loadPhoto(
        context: Context,
        img: UploadRequest,
        header: HashMap<String, String>,
        photoFetchCallback: PhotoFetchCallback,
        cacheName: String,
        fromCache: Boolean
    ) {
        enqueue(
            context, createRequest(
                context, img, header, photoFetchCallback, cacheName, null, fromCache
            )
        )
    }

    /**
     * Same as loadPhoto, but the request carries trans.
     */
    fun loadTransformedPhoto(
        context: Context,
        img: UploadRequest,
        header: HashMap<String, String>,
        trans: Transformation,
        photoFetchCallback: PhotoFetchCallback,
        cacheName: String,
        fromCache: Boolean
    ) {
        enqueue(
            context, createTransformedRequest(
                context, img, header, trans, photoFetchCallback, cacheName, fromCache
            )
        )
    }

    /**
     * Uses createPhotoRequest, so both cache keys are img.url.
     */
    fun loadPhotoWithoutHeaders(
        context: Context,
        img: UploadRequest,
        photoFetchCallback: PhotoFetchCallback
    ) {
        enqueue(context, createPhotoRequest(context, img, photoFetchCallback))
    }

    class PhotoTargetPlain(private val callback: photo.loader.PhotoLoader.PhotoFetchCallback) :
        Target {

        /**
         * Only onSuccess reports a result. onStart and onError never call the callback.
         */
        override fun onSuccess(result: Drawable) {
            // Requires the result to be a BitmapDrawable; any other drawable type makes the cast
            // throw before the callback runs.
            callback.onSuccess((result as BitmapDrawable).bitmap, false)
        }

        override fun onStart(placeholder: Drawable?) {
            // do nothing
        }

        override fun onError(error: Drawable?) {
            // do nothing
        }
    }

    class PhotoTargetFlaggedAlt(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback,
        private val fromCache: Boolean
    ) : Target {

        override fun onSuccess(result: Drawable) {
            // Passes on the fromCache value given at construction.
            callback.onSuccess((result as BitmapDrawable).bitmap, fromCache)
        }

        override fun onStart(placeholder: Drawable?) {
            // do nothing
        }

        override fun onError(error: Drawable?) {
            // do nothing
        }
    }

    class PhotoTargetFlagged(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback,
        private val fromCache: Boolean
    ) : Target {

        override fun onSuccess(result: Drawable) {
            // Passes on the fromCache value given at construction.
            callback.onSuccess((result as BitmapDrawable).bitmap, fromCache)
        }

        override fun onStart(placeholder: Drawable?) {
            // do nothing
        }

        override fun onError(error: Drawable?) {
            // do nothing
        }
    }

    private class PhotoRequestFailureListenerAlt(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback
    ) : ImageRequest.Listener {

        /**
         * Only onError reports failure, setting the cause from result.throwable. The other overrides just
         * defer to super.
         */
        override fun onError(request: ImageRequest, result: ErrorResult) {
            super.onError(request, result)
            // The failure sent to onFailure carries Coil's throwable as its cause, so callers can
            // inspect why the transformed load failed.
            val error = UploadError.PHOTO_FETCH_FAILED
            error.setCause(result.throwable)
            callback.onFailure(error)
        }

        override fun onStart(request: ImageRequest) {
            super.onStart(request)
        }

        override fun onCancel(request: ImageRequest) {
            super.onCancel(request)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            super.onSuccess(request, result)
        }
    }

    private class PhotoRequestFailureListenerAlt2(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback
    ) : ImageRequest.Listener {

        override fun onError(request: ImageRequest, result: ErrorResult) {
            // Reports failure for the untransformed path in the same way: PHOTO_FETCH_FAILED with
            // Coil's throwable as its cause.
            super.onError(request, result)
            val error = UploadError.PHOTO_FETCH_FAILED
            error.setCause(result.throwable)
            callback.onFailure(error)
        }

        override fun onStart(request: ImageRequest) {
            super.onStart(request)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            super.onSuccess(request, result)
        }

        override fun onCancel(request: ImageRequest) {
            super.onCancel(request)
        }
    }

    private class PhotoRequestFailureListener(
        private val callback: PhotoFetchCallback
    ) : ImageRequest.Listener {

        override fun onError(request: ImageRequest, result: ErrorResult) {
            // Reports failure for the headerless path in the same way: PHOTO_FETCH_FAILED with
            // Coil's throwable as its cause.
            super.onError(request, result)
            val error = UploadError.PHOTO_FETCH_FAILED
            error.setCause(result.throwable)
            callback.onFailure(error)
        }

        override fun onStart(request: ImageRequest) {
            super.onStart(request)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            super.onSuccess(request, result)
        }

        override fun onCancel(request: ImageRequest) {
            super.onCancel(request)
        }
    }
}
