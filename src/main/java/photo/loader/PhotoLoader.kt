package photo.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.cache.ImageCache
import app.image.Transformation
import q2.h_2
import q2.p_2

/**
 * Builds one image request per call, with its own success target and failure listener, and
 * enqueues it. Requests can be sent with headers, with headers plus a transformation, or without
 * headers.
 */
class PhotoLoader {

    /**
     * onSuccess receives the fromCache flag the caller passed in; the targets only pass it on. The
     * no-header path always reports false.
     */
    interface PhotoFetchCallback {

        fun onSuccess(fetchedBitmap: Bitmap, fromCache: Boolean)

        fun onFailure(error: UploadError)
    }

    /**
     * Adds every header entry to this builder and returns the same builder so calls can be
     * chained. An empty map leaves the builder unchanged.
     */
    private fun h_2.a_2.applyHeaders(
        header: HashMap<String, String>
    ): h_2.a_2 {
        for ((key, value) in header) {
            a(key, value)
        }
        return this
    }

    /**
     * Headers go on after the builder is chosen, so they apply whether or not a transformation is
     * set.
     */
    private fun createRequest(
        context: Context,
        img: UploadRequest,
        header: HashMap<String, String>,
        photoFetchCallback: PhotoFetchCallback,
        cacheName: String,
        trans: Transformation?,
        fromCache: Boolean
    ): h_2.a_2 {
        val request = buildRequest(context, img, photoFetchCallback, cacheName, trans, fromCache)
        return request.applyHeaders(header)
    }

    /**
     * Because trans is non-null here, buildRequest takes its transformed branch, which uses
     * PhotoTargetFlagged and PhotoRequestFailureListenerAlt.
     */
    private fun createTransformedRequest(
        context: Context,
        img: UploadRequest,
        header: HashMap<String, String>,
        trans: Transformation,
        photoFetchCallback: PhotoFetchCallback,
        cacheName: String,
        fromCache: Boolean
    ): h_2.a_2 {
        return createRequest(context, img, header, photoFetchCallback, cacheName, trans, fromCache)
            .v(
                trans
            )
    }

    /**
     * Unlike buildRequest, this passes img.url to j and e where the other paths pass cacheName. No
     * headers are added.
     */
    private fun createPhotoRequest(
        context: Context,
        img: UploadRequest,
        photoFetchCallback: photo.loader.PhotoLoader.PhotoFetchCallback
    ): h_2.a_2 {
        return h_2.a_2(context)
            .c(img.url)
            .l(ImageCache.getInstance().diskCacheMode)
            .f(ImageCache.getInstance().memoryCacheMode)
            .m(ImageCache.getInstance().fallbackCacheMode)
            .j(img.url)
            .e(img.url)
            .i(PhotoRequestFailureListener(photoFetchCallback))
            .t(PhotoTargetPlain(photoFetchCallback))
    }

    private fun buildRequest(
        context: Context,
        img: UploadRequest,
        photoFetchCallback: photo.loader.PhotoLoader.PhotoFetchCallback,
        cacheName: String,
        trans: Transformation?,
        fromCache: Boolean
    ): h_2.a_2 {
        // A null trans selects the Alt2 listener and the FlaggedAlt target. Otherwise the Alt
        // listener and the Flagged target are used. Both targets report the caller's fromCache.
        return if (trans == null) {
            h_2.a_2(context)
                .c(img.url)
                .l(ImageCache.getInstance().diskCacheMode)
                .f(ImageCache.getInstance().memoryCacheMode)
                .m(ImageCache.getInstance().fallbackCacheMode)
                .j(cacheName)
                .e(cacheName)
                .i(PhotoRequestFailureListenerAlt2(photoFetchCallback))
                .t(PhotoTargetFlaggedAlt(photoFetchCallback, fromCache))

        } else {
            h_2.a_2(context)
                .c(img.url)
                .v(trans)
                .l(ImageCache.getInstance().diskCacheMode)
                .f(ImageCache.getInstance().memoryCacheMode)
                .m(ImageCache.getInstance().fallbackCacheMode)
                .j(cacheName)
                .e(cacheName)
                .i(PhotoRequestFailureListenerAlt(photoFetchCallback))
                .t(PhotoTargetFlagged(photoFetchCallback, fromCache))
        }
    }

    private fun enqueue(
        context: Context,
        request: h_2.a_2
    ) {
        // A new loader is built on every enqueue. It is handed to g2.a_2.c before the built
        // request is submitted.
        val imageLoader = g2.e_2
            .a_2(context)
            .c(false)
            .b()
        g2.a_2.c(imageLoader)
        imageLoader.c(request.b())
    }

    /**
     * Each cache is cleared in its own try block, so a failure in one still lets the other be
     * cleared. A null cache is skipped, and errors never reach the caller.
     */
    fun clearCaches(context: Context) {
        val imageLoader = g2.a_2.a(context)
        try {
            imageLoader.b()
                ?.clear()
        } catch (ignore: Exception) {
            // ignored
        }
        try {
            imageLoader.a()
                ?.clear()
        } catch (ignore: Exception) {
            // ignored
        }
    }

    /**
     * The a() cache gets the raw string as its key, while the b() cache gets it wrapped by
     * o2.c_2.b_2. Each removal is attempted even if the other one throws.
     */
    fun removeFromCache(context: Context, urlWithZuid: String) {
        val imageLoader = g2.a_2.a(context)
        try {
            imageLoader.a()
                ?.remove(urlWithZuid)
        } catch (ignore: Exception) {
            // ignored
        }
        try {
            imageLoader.b()
                ?.b(o2.c_2.b_2(urlWithZuid))
        } catch (ignore: Exception) {
            // ignored
        }
    }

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

    fun loadPhotoWithoutHeaders(
        context: Context,
        img: UploadRequest,
        photoFetchCallback: PhotoFetchCallback
    ) {
        enqueue(context, createPhotoRequest(context, img, photoFetchCallback))
    }

    class PhotoTargetPlain(private val callback: photo.loader.PhotoLoader.PhotoFetchCallback) :
        s2.a_2 {

        /**
         * Only f reports a result. h and j never call the callback.
         */
        override fun f(drawable: Drawable?) {
            callback.onSuccess((drawable as BitmapDrawable).bitmap, false)
        }

        override fun h(drawable: Drawable?) {
            // do nothing
        }

        override fun j(drawable: Drawable?) {
            // do nothing
        }
    }

    class PhotoTargetFlaggedAlt(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback,
        private val fromCache: Boolean
    ) : s2.a_2 {

        override fun f(drawable: Drawable?) {
            callback.onSuccess((drawable as BitmapDrawable).bitmap, fromCache)
        }

        override fun h(drawable: Drawable?) {
            // do nothing
        }

        override fun j(drawable: Drawable?) {
            // do nothing
        }
    }

    class PhotoTargetFlagged(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback,
        private val fromCache: Boolean
    ) : s2.a_2 {

        override fun f(drawable: Drawable?) {
            callback.onSuccess((drawable as BitmapDrawable).bitmap, fromCache)
        }

        override fun h(drawable: Drawable?) {
            // do nothing
        }

        override fun j(drawable: Drawable?) {
            // do nothing
        }
    }

    private class PhotoRequestFailureListenerAlt(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback
    ) : h_2.b_2 {

        /**
         * Only a reports failure, setting the cause from result.c(). The other overrides just
         * defer to super.
         */
        override fun a(request: h_2, result: q2.e_2) {
            super.a(request, result)
            val error = UploadError.PHOTO_FETCH_FAILED
            error.setCause(result.c())
            callback.onFailure(error)
        }

        override fun b(request: h_2) {
            super.b(request)
        }

        override fun d(request: h_2) {
            super.d(request)
        }

        override fun c(request: h_2, response: p_2) {
            super.c(request, response)
        }
    }

    private class PhotoRequestFailureListenerAlt2(
        private val callback: photo.loader.PhotoLoader.PhotoFetchCallback
    ) : h_2.b_2 {

        override fun a(request: h_2, result: q2.e_2) {
            super.a(request, result)
            val error = UploadError.PHOTO_FETCH_FAILED
            error.setCause(result.c())
            callback.onFailure(error)
        }

        override fun b(request: h_2) {
            super.b(request)
        }

        override fun c(request: h_2, response: p_2) {
            super.c(request, response)
        }

        override fun d(request: h_2) {
            super.d(request)
        }
    }

    private class PhotoRequestFailureListener(
        private val callback: PhotoFetchCallback
    ) : h_2.b_2 {

        override fun a(request: h_2, result: q2.e_2) {
            super.a(request, result)
            val error = UploadError.PHOTO_FETCH_FAILED
            error.setCause(result.c())
            callback.onFailure(error)
        }

        override fun b(request: h_2) {
            super.b(request)
        }

        override fun c(request: h_2, response: p_2) {
            super.c(request, response)
        }

        override fun d(request: h_2) {
            super.d(request)
        }
    }
}
