
/*
 * Loads, decodes, caches and shares images and attachment files for the app. User pictures and
 * thumbnails are looked up first in an in-memory LRU cache keyed "<id>_<width>_<height>", then in
 * a file on disk, and only then downloaded; each later step puts its decoded bitmap into the cache
 * so the next lookup stops earlier. Decoding always reads the bounds first and picks a
 * power-of-two sample size through calculateInSampleSize, which queries the GPU texture limit once
 * and keeps it in shared state. Attachments live as "<id>_<name>" files under a cache root that
 * prefers external storage, and are opened or shared through content URIs from a FileProvider.
 */
package app.util2

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.analytics.AnalyticsTracker
import app.attachment.model.Attachment
import app.contacts.AttachmentDownloader
import app.contacts.ProgressListener
import app.contacts.UserImageDownloadManager
import app.res.DrawableIds
import app.res.IdRes
import app.res.ResourceIdsD
import app.util2.StringUtilsKt.getFormattedString

import com.zoho.zohoflow.base.BaseApplication

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Locale

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

import kotlin.math.min

import androidx.collection.LruCache

object ImageUtil {
/**
 * Zero means the limit has not been queried yet; calculateInSampleSize fills it on first use
 * through queryMaxTextureSize.
 */
private var maxTextureSize = 0
/**
 * Text size for letter avatars in loadImageIntoView: 12 sp turned into pixels by spToPx.
 */
private val placeholderSize = 12.spToPx().toInt()
/**
 * Shared by every loader here and handed out through getBitmapCache. It is built the first time
 * the object is accessed, so computeMemoryCacheSize and BaseApplication.getInstance() run at that
 * moment.
 */
private var bitmapCache: LruCache<String, Bitmap> =
    object : LruCache<String, Bitmap>(computeMemoryCacheSize()) {
        override fun sizeOf(key: String, image: Bitmap): Int {
            // Sizes are counted in bytes, so the capacity from computeMemoryCacheSize is a byte
            // budget. For example, a 100x100 RGB_565 bitmap counts as 20000.
            return image.byteCount
        }
    }

@JvmStatic fun isAudioFile(fileName: String): Boolean {
    // Takes the text after the last dot: "song.MP3" gives "MP3". With no dot, lastIndexOf is -1,
    // so the substring is the whole name.
    val ext = fileName.substring(fileName.lastIndexOf('.') + 1)
    // The whole name came back, so there was no dot and no extension to match.
    if (fileName == ext) return false

    return when (ext.lowercase(Locale.ROOT)) {
        "au", "aac", "amr", "m4a", "m4p", "mp3",
        "ogg", "wav", "wma", "aiff" -> true
        else -> false
    }
}

@JvmStatic fun setDefaultUserImage(imageView: ImageView, zuid: String, userName: String) {
    loadImageIntoView(
        imageView, zuid, userName,
        ContextCompat.getDrawable(imageView.context, DrawableIds.defaultUserAvatar), null, null
    )
}

@JvmStatic fun setDefaultGroupImage(imageView: ImageView, zuid: String, userName: String) {
    loadImageIntoView(
        imageView, zuid, userName,
        ContextCompat.getDrawable(imageView.context, DrawableIds.defaultGroupAvatar), null, null
    )
}

@JvmStatic fun loadImageIntoView(
    imageView: ImageView,
    zuid: String,
    userName: String?,
    defaultImage: Drawable?,
    width: Int?,
    height: Int?
) {
    // An explicit size wins; otherwise the view's layout params are used, which can be negative
    // for MATCH_PARENT or WRAP_CONTENT.
    val w = width ?: imageView.layoutParams.width
    val h = height ?: imageView.layoutParams.height

    // Shows the default picture at once and replaces the view's previous image, so a later step
    // that returns early still leaves a sensible picture.
    imageView.setImageDrawable(defaultImage)

    // "-1" marks an entry with no user id. A usable name gets a letter avatar sized from the
    // layout params, not from w and h, and the caches are skipped.
    if (zuid == "-1" && userName != null && userName != "-") {
        imageView.setImageBitmap(
            LetterAvatarFactory(imageView.context).createAvatar(
                userName, userName,
                imageView.layoutParams.width,
                imageView.layoutParams.height, placeholderSize
            )
        )

        return
    } else if (zuid == "-1") {
        // No id and no name ("-" or null): the default drawable set above stays.
        return
    }

    // The steps run from cheapest to slowest, and each returns true once it has set the view.
    if (loadFromMemoryCache(imageView, zuid, w, h)) {
        return
    }

    if (loadFromDiskCache(imageView, zuid, w, h)) {
        return
    }

    loadFromNetwork(imageView, zuid, w, h)
}

@JvmStatic fun isVideoUri(uri: Uri): Boolean {
    // Relies on the content resolver's type for the URI. A null type, for example from an unknown
    // provider, counts as not a video.
    if (getMimeType(uri)?.contains("video") == true) {
        return true
    }
    return false
}

@JvmStatic fun getMimeType(uri: Uri): String? {
    val contentResolver = BaseApplication.getInstance().contentResolver
    return contentResolver.getType(uri)
}

@JvmStatic fun isImageUri(uri: Uri): Boolean {
    if (getMimeType(uri)?.contains("image") == true) {
        return true
    }
    return false
}

@JvmStatic fun isImageAttachment(attachment: Attachment): Boolean {
    // The extension decides first. The attachment's declared content type is only consulted when
    // the name maps to no MIME type.
    val mimeType = getMimeTypeFromFileName(attachment.fileNameValue)
    if (!mimeType.isNullOrEmpty()) {
        return mimeType.contains("image")
    }
    return attachment.contentTypeValue.contains("image")
}

@JvmStatic fun isExternalStorageAvailable(): Boolean {
    val absoluteCacheDir = BaseApplication.getInstance().externalCacheDir
    // External storage counts only if it is mounted, the app's external cache dir exists and it
    // reports some free space. getCacheRootDir applies the same test.
    return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
            absoluteCacheDir != null && absoluteCacheDir.freeSpace > 0
}

@JvmStatic fun isImageFile(fileName: String): Boolean {
    if (getMimeTypeFromFileName(fileName)?.contains("image") == true) {
        return true
    }
    return false
}

/**
 * Unknown or missing extensions yield null, so callers fall back to another type.
 */
@JvmStatic fun getMimeTypeFromFileName(fileName: String): String? {
    val mimeTypeMap = MimeTypeMap.getSingleton()

    // With no dot the default "" is used. An upper-case extension such as "JPG" is lowered below
    // so the MIME map finds it.
    val fileExtension: String? = fileName.substringAfterLast('.', "")

    return mimeTypeMap.getMimeTypeFromExtension(fileExtension?.lowercase(Locale.ROOT) ?: "")
}

@JvmStatic fun getFileCategory(fileName: String): Int {

    val fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1)
    // A name without a dot returns before the when, so "README" gets the no-extension icon rather
    // than the generic one.
    if (fileName == fileExtension) return DrawableIds.icFileNoExtension

    // The extension after the last dot is matched case-insensitively. For example, "Report.PDF"
    // gives the PDF icon and anything unlisted gives the generic file icon.
    return when (fileExtension.lowercase(Locale.ROOT)) {
        "au", "aac", "amr", "m4a", "m4p", "mp3", "ogg",
        "wav", "wma", "aiff" -> DrawableIds.icFileAudio
        "3gp", "aaf", "avi", "m4v", "mkv", "mp4", "mov",
        "mpg", "swf", "wmv", "mpeg" -> DrawableIds.icFileVideo
        "bmp", "gif", "img", "jpg", "png", "psd", "raw", "tif",
        "exif", "jpeg" -> DrawableIds.icFileImage
        "csv", "ods", "sxc", "xls", "xlsx" -> DrawableIds.icFileSpreadsheet
        "ics" -> DrawableIds.icFileCalendar
        "odp", "ppt", "pptx" -> DrawableIds.icFilePresentation
        "pdf" -> DrawableIds.icFilePdf
        "rtf", "txt", "docx" -> DrawableIds.icFileDocument
        "svg" -> DrawableIds.icFileSvg
        "zip" -> DrawableIds.icFileZip
        "c", "php", "xml", "html", "java" -> DrawableIds.icFileCode
        else -> DrawableIds.icFileOther
    }
}

@JvmStatic fun loadThumbnail(
    context: Context,
    zuid: String,
    fileName: String?,
    width: Int,
    height: Int,
    bitmapCallback: (Bitmap?) -> Unit
) {
    // Same "-1" rule as loadImageIntoView, but the avatar uses the requested size and a dimension
    // resource for its text. The callback gets null when there is neither an id nor a name.
    if (zuid == "-1" && fileName != null && fileName != "-") {
        val bitmap = LetterAvatarFactory(context).createAvatar(
            fileName,
            fileName,
            width,
            height,
            context.resources.getDimensionPixelSize(IdRes.avatarTextSize)
        )
        bitmapCallback(bitmap)
        return
    } else if (zuid == "-1") {
        bitmapCallback(null)
        return
    }

    // Uses the same key format as loadFromMemoryCache, so thumbnails and view loads share cache
    // entries of the same size.
    val cacheKey = "${zuid}_${width}_${height}"
    var bitmap = bitmapCache.get(cacheKey)
    if (bitmap == null) {
        // Checks the on-disk copy next; on a hit, loadCachedBitmap also stores it under cacheKey.
        bitmap = loadCachedBitmap(zuid, width, height)
    }

    if (bitmap != null) {
        bitmapCallback(bitmap)
    } else {
        // Only here is a download started. The callback then runs when the download completes, and
        // only if the file turned up.
        fetchThumbnail(context, zuid, width, height, bitmapCallback)
    }

}

@JvmStatic fun compressImage(imageUri: Uri, quality: Int) {
    // Decodes the image upright and at its own size before it is re-encoded.
    val scaledBitmap = correctOrientation(imageUri)

    // Maps the 1–3 setting to JPEG quality. For example, 2 becomes 50, and 0 or anything above 3
    // becomes 100.
    val compressQuality = when (quality) {
        1 -> 25
        2 -> 50
        3 -> 75
        else -> 100
    }

    // "wt" truncates: a shorter JPEG leaves none of the old bytes after it.
    val outputStream = appContentResolver.openOutputStream(imageUri, "wt")
    // The result is written back over the same URI, so the source image is replaced by the upright
    // JPEG.
    outputStream?.use {
        if (scaledBitmap != null) scaledBitmap.compress(
            Bitmap.CompressFormat.JPEG,
            compressQuality,
            it
        )
    }
}

@JvmStatic fun rotateBitmap(sourceImage: Bitmap, rotation: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(rotation)
    // The filter flag smooths the rotated pixels. For 90 and 270 degrees the result's width and
    // height are swapped.
    return Bitmap.createBitmap(
        sourceImage, 0, 0, sourceImage.width,
        sourceImage.height, matrix, true
    )
}

@JvmStatic fun correctOrientation(imageUri: Uri): Bitmap? {
    val exifInterface = try {
        // This first stream is read only for the EXIF tags and is closed by use before the pixel
        // data is read again.
        appContentResolver.openInputStream(imageUri)?.use { ExifInterface(it) }
    } catch (e: FileNotFoundException) {
        AnalyticsTracker.logNonFatalWithMethod(e, "ImageUtil", "rotateImageIfRequired")
        null
    }

    // With no readable stream there is nothing to decode, so null is returned.
    if (exifInterface == null) return null

    val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    // An image without an EXIF size (a PNG) is decoded at the size its own header gives.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    appContentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    // An EXIF size of 0 or less means the tag is missing, so the header bounds are used. Passing
    // the image's own size to decodeUriScaled makes calculateInSampleSize return 1, so the image
    // is decoded at full resolution.
    val width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0).takeIf { it > 0 } ?: bounds.outWidth
    val length = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0).takeIf { it > 0 } ?: bounds.outHeight

    // Only the three plain rotations are handled. Normal, undefined and mirrored orientations are
    // decoded as stored, without any transform.
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(
            decodeUriScaled(
                imageUri,
                width,
                length
            ) ?: return null, 90F
        )
        ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(
            decodeUriScaled(
                imageUri,
                width,
                length
            ) ?: return null, 180F
        )
        ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(
            decodeUriScaled(
                imageUri,
                width,
                length
            ) ?: return null, 270F
        )
        else -> decodeUriScaled(
            imageUri,
            width,
            length
        )
    }
}

// Largest pbuffer width among the available EGL configs, but at least 2048.
@JvmStatic fun queryMaxTextureSize(): Int {
    // EGL is set up here only to read config attributes; no context or surface is created.
    val egl = EGLContext.getEGL() as EGL10
    val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
    val vers = IntArray(2)
    egl.eglInitialize(dpy, vers)
    val numConfig = IntArray(1)
    // The first call passes no array and only fills numConfig with the count. The second call
    // fills an array of that size.
    egl.eglGetConfigs(dpy, null, 0, numConfig)
    val configs = arrayOfNulls<EGLConfig>(numConfig[0])
    egl.eglGetConfigs(dpy, configs, numConfig[0], numConfig)

    val temp = IntArray(1)
    var realMaxSize = 0
    for (i in 0 until numConfig[0]) {
        // The same scratch array is reused; after each call temp[0] holds this config's maximum
        // pbuffer width.
        egl.eglGetConfigAttrib(dpy, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, temp)
        if (realMaxSize < temp[0]) {
            realMaxSize = temp[0]
        }
    }
    // Releases the display that eglInitialize opened for this query.
    egl.eglTerminate(dpy)

    return Math.max(realMaxSize, 2048)
}

@JvmStatic fun shareFile(fileUri: Uri, context: Context) {
    // The context must be an Activity, or this cast throws ClassCastException.
    val context = context as Activity
    val intent = ShareCompat.IntentBuilder.from(context)
        .setStream(fileUri)
        .intent
    intent.data = fileUri
    // The resolver's type for the URI replaces the type the builder set, and the read grant lets
    // the receiving app open the stream.
    intent.type = getMimeType(fileUri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // If no app can handle the intent, nothing happens and no message is shown.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(Intent.createChooser(intent, "Share image"))
    }
}

@JvmStatic fun shareAttachment(fileUri: Uri, fileId: String, fileName: String, context: Context) {
    // Replaces the URI's last path segment with "<fileId>_<fileName>". For example,
    // ".../files/tmp.bin" with id "7" and name "a.pdf" becomes ".../files/7_a.pdf", the same
    // naming that getAttachmentUri uses.
    val fileUriWithName =
        Uri.parse("${fileUri.toString().removeSuffix(fileUri.lastPathSegment ?: "")}${fileId + "_" + fileName}")

    val context = context as Activity
    val intent = ShareCompat.IntentBuilder.from(context)
        .setStream(fileUriWithName)
        .intent
    intent.data = fileUriWithName
    // The type comes from the extension of the combined name; the id prefix does not change it.
    intent.type = getMimeTypeFromFileName(fileId + "_" + fileName)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(Intent.createChooser(intent, "Share image"))
    }
}

@JvmStatic fun getFileProviderUri(directory: File, subPath: String): Uri {
    val file = File(directory, subPath)
    // The authority must match a FileProvider declared for the app, and the file must lie under
    // one of its configured paths, or getUriForFile throws.
    return FileProvider.getUriForFile(
        BaseApplication.getInstance(),
        "com.zoho.blueprint.fileprovider",
        file
    )!!
}

@JvmStatic fun getFileUri(directory: File, subPath: String): Uri {
    val baseUri = Uri.fromFile(directory)
    return Uri.withAppendedPath(baseUri, subPath)
}

@JvmStatic fun computeMemoryCacheSize(): Int {
    val activityManager =
        BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryClass = activityManager.memoryClass
    // Devices with a small heap get a quarter of it. For example, a memoryClass of 32 gives 8 MiB,
    // while 48 or more gives a fixed 16 MiB.
    if (memoryClass < 48) {
        return memoryClass * 1024 * 1024 / 4
    }
    return 16 * 1024 * 1024
}

@JvmStatic fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int
): Int {
    var reqWidth = reqWidth
    var reqHeight = reqHeight

    // Non-positive targets, such as layout params of MATCH_PARENT (-1), are clamped to 1 so the
    // checks below still work.
    if (reqWidth <= 0) reqWidth = 1
    if (reqHeight <= 0) reqHeight = 1

    val height = options.outHeight
    val width = options.outWidth

    // An image that already fits within the target in both directions is decoded without
    // subsampling.
    if (height <= reqHeight && width <= reqWidth) {
        return 1
    }

    var inSampleSize = 1
    val halfHeight = height / 2
    val halfWidth = width / 2
    // Doubles while halving again would still leave both sides at least the target size. For
    // example, 4000x3000 with a 1000x750 target gives 2, then 4, and stops because 1500/4 is less
    // than 750.
    while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
        inSampleSize *= 2
    }

    val totalPixels = (width * height).toLong()
    // The pixel count divided by the sample size, used as the memory estimate in the loop below.
    var decodedBitmapMemLimit = (totalPixels / inSampleSize).toLong()

    if (maxTextureSize == 0) {
        maxTextureSize = queryMaxTextureSize()
    }

    if (inSampleSize != 1) {
        // A sample size found by the loop above is accepted as long as the subsampled sides fit
        // the texture limit. In the 4000x3000 example, 1000 and 750 fit, so 4 is returned.
        if (maxTextureSize <= 0 || (width / inSampleSize <= maxTextureSize && height / inSampleSize <= maxTextureSize)) {
            return inSampleSize
        }
    }

    // Four bytes per target pixel; for example, a 100x100 target allows 40000.
    val maxMemory = (reqWidth * reqHeight * 4).toLong()
    // Keep halving until the decoded bitmap fits the memory budget and the texture size limit.
    while (true) {
        // This point is reached when no doubling happened (for example, 1500x1000 into 1000x1000
        // starts here at 1) or when the texture limit was exceeded. Each pass doubles the sample
        // size until both limits hold.
        if (decodedBitmapMemLimit <= maxMemory && (maxTextureSize <= 0 || (width / inSampleSize <= maxTextureSize && height / inSampleSize <= maxTextureSize))) {
            return inSampleSize
        }
        inSampleSize *= 2
        decodedBitmapMemLimit = (totalPixels / inSampleSize).toLong()
    }
}

@JvmStatic fun cropToCircle(source: Bitmap): Bitmap {
    // Both sides take the shorter edge, so the crop is the largest centred square.
    val cropWidth = min(source.width, source.height)
    val cropHeight = min(source.width, source.height)

    // Centres the square. For example, 300x200 gives a 200x200 crop starting at x=50, y=0.
    val xc = (source.width - cropWidth) / 2
    val yc = (source.height - cropHeight) / 2

    val newMap = Bitmap.createBitmap(
        source,
        xc,
        yc,
        cropWidth,
        cropHeight
    )

    // ARGB_8888 starts fully transparent, so everything outside the drawn circle stays
    // see-through.
    val output = Bitmap.createBitmap(
        cropWidth,
        cropHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(output)
    val paint = Paint()
    // CLAMP is never reached in practice, because the circle lies inside the square bitmap.
    paint.shader = BitmapShader(newMap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    paint.isAntiAlias = true
    canvas.drawCircle(cropWidth / 2f, cropHeight / 2f, cropWidth / 2f, paint)
    return output
}

@JvmStatic fun clearBitmapCache() {
    // Drops every entry of the shared cache, including thumbnails and icons stored by other
    // loaders here.
    bitmapCache.evictAll()
}

@JvmStatic fun getImageCacheDir(): File =
    ensureDirectory(BaseApplication.getInstance().cacheDir.absolutePath + "/files/images")

@JvmStatic fun getBitmapCache(): LruCache<String, Bitmap> = bitmapCache

@JvmStatic fun ensureDirectory(directoryPath: String): File {
    val directory = File(directoryPath)
    // The result of mkdirs is ignored, so callers get the File back even if creation failed.
    if (!directory.isDirectory) directory.mkdirs()
    return directory
}

@JvmStatic fun decodeUriScaled(
    uri: Uri,
    windowTargetMaxWidth: Int,
    windowTargetMaxHeight: Int
): Bitmap? {
    // The bounds pass consumes its stream, so a second stream is opened for the actual decode.
    val stream1 = appContentResolver.openInputStream(uri) ?: return null
    val stream2 = appContentResolver.openInputStream(uri) ?: return null
    val bitmap = decodeSampledStream(
        stream1,
        stream2,
        windowTargetMaxWidth,
        windowTargetMaxHeight
    )
    stream1.close()
    stream2.close()
    return bitmap
}

@JvmStatic fun decodeFileScaled(
    f: File,
    windowTargetMaxWidth: Int,
    windowTargetMaxHeight: Int
): Bitmap? {
    try {
        // Two streams on the same file, for the same reason as decodeUriScaled. A missing file
        // surfaces here as FileNotFoundException and is logged.
        val stream1 = FileInputStream(f)
        val stream2 = FileInputStream(f)
        val bitmap = decodeSampledStream(
            stream1,
            stream2,
            windowTargetMaxWidth,
            windowTargetMaxHeight
        )
        stream1.close()
        stream2.close()
        return bitmap
    } catch (e: FileNotFoundException) {
        AnalyticsTracker.logException(e)
        return null
    }
}

// The first stream is only read for the bounds, the second one is decoded.
@JvmStatic fun decodeSampledStream(
    calcIS: InputStream,
    bitmapStream: InputStream,
    reqWidth: Int,
    reqHeight: Int
): Bitmap? {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and outHeight.
    BitmapFactory.decodeStream(calcIS, null, options)
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    // RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha, so transparent areas do not
    // survive.
    options.inPreferredConfig = Bitmap.Config.RGB_565
    return BitmapFactory.decodeStream(bitmapStream, null, options)
}

@JvmStatic fun loadFromMemoryCache(
    imageView: ImageView,
    zuid: String,
    width: Int,
    height: Int
): Boolean {
    val cacheKey = "${zuid}_${width}_${height}"
    val bitmap = bitmapCache.get(cacheKey)
    if (bitmap != null) {
        imageView.setImageBitmap(bitmap)
        return true
    }
    return false
}

@JvmStatic fun loadFromDiskCache(
    imageView: ImageView,
    zuid: String,
    width: Int,
    height: Int
): Boolean {
    // The file name is the bare id, the same file that loadCachedBitmap and the download callbacks
    // read.
    val cacheFile = File(getImageCacheDir(), zuid)
    if (cacheFile.exists()) {
        val bitmap = decodeFileScaled(cacheFile, width, height)
        if (bitmap != null) {
            bitmapCache.put("${zuid}_${width}_${height}", bitmap)
        }
        // Returns true whenever the file exists. If decoding fails, the view is set to null and no
        // network load follows.
        imageView.setImageBitmap(bitmap)
        return true
    }
    return false
}

@JvmStatic fun loadFromNetwork(
    imageView: ImageView,
    zuid: String,
    width: Int,
    height: Int
) {
    val context = imageView.context
    UserImageDownloadManager.provider.getInstance(context).startDownload(
        zuid,
        object : ProgressListener {
            // Progress is ignored; only completion matters for setting the view.
            override fun onProgress(progress: Float) {
            }

            override fun onComplete(result: Any?) {
                val cacheFile = File(getImageCacheDir(), zuid)
                // Completion alone is not trusted: the view is updated only if the file is now on
                // disk, and otherwise keeps the default image.
                if (cacheFile.exists()) {
                    val bitmap = decodeFileScaled(cacheFile, width, height)
                    if (bitmap != null) {
                        getBitmapCache().put("${zuid}_${width}_${height}", bitmap)
                    }
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    )
}

@JvmStatic fun openFile(context: Context, uri: Uri, mimeType: String, fileName: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, mimeType)
    // The flags are assigned rather than added. NEW_TASK lets a non-Activity context start the
    // viewer.
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // When no installed app handles the type, the user sees a toast naming the file instead of
        // a crash.
        showAppToast(getFormattedString(ResourceIdsD.noAppToOpenFile, fileName))
        e.printStackTrace()
    }
}

@JvmStatic fun getAttachmentUri(fileId: String, fileName: String): Uri {
    // Builds the content URI of the "<id>_<name>" file under the attachment directory.
    return getFileProviderUri(getAttachmentDir(), fileId + "_" + fileName)
}

@JvmStatic fun getAttachmentDir(): File {
    // Attachments go to external cache when it is available, otherwise internal cache, so their
    // location can change between calls.
    return ensureDirectory(getCacheRootDir().absolutePath + "/files/attachments")
}

@JvmStatic fun drawableToBitmap(context: Context, drawableResId: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableResId)
    // The resource must resolve to a drawable with a positive intrinsic size; a missing drawable
    // gives 0x0, which createBitmap rejects with an exception.
    val bitmap = Bitmap.createBitmap(
        drawable?.intrinsicWidth ?: 0,
        drawable?.intrinsicHeight ?: 0,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // The bounds are set to the whole canvas so the drawable fills the bitmap at its intrinsic
    // size.
    drawable?.setBounds(0, 0, canvas.width, canvas.height)
    drawable?.draw(canvas)
    return bitmap
}

@JvmStatic fun getCacheRootDir(): File {
    val absoluteCacheDir = BaseApplication.getInstance().externalCacheDir
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && absoluteCacheDir != null && absoluteCacheDir.freeSpace > 0) {
        return absoluteCacheDir
    }

    LogUtils.logDebug("low external memory while attaching")
    return BaseApplication.getInstance().cacheDir!!
}

@JvmStatic fun getFileExtension(fileName: String): String? {
    // Splits at the first dot, unlike isAudioFile and getFileCategory, so "a.tar.gz" gives
    // "tar.gz". A name without a dot gives null.
    val extensionPos = fileName.indexOf(".")
    if (-1 == extensionPos) {
        return null
    }
    return fileName.substring(extensionPos + 1, fileName.length)
}

@JvmStatic fun openAttachment(
    context: Context,
    attachment: Attachment,
    progressListener: ProgressListener,
    silent: Boolean
) {

    // An already downloaded copy is reused: the listener hears completion (100) before the file is
    // opened, and no download starts.
    val file = File(getAttachmentDir(), attachment.attachmentKey + "_" + attachment.fileNameValue)
    if (file.exists()) {
        progressListener.onComplete(100)
        openFile(
            context,
            getAttachmentUri(attachment.attachmentKey, attachment.fileNameValue),
            attachment.contentTypeValue,
            attachment.fileNameValue
        )
        return
    }
    // The toast only marks the start of a download; a silent call shows nothing.
    if (!silent) showToastRes(ResourceIdsD.downloadingFile)
    AttachmentDownloader.getInstance(context).downloadAttachment(
        attachment,
        object : ProgressListener {
            override fun onProgress(progress: Float) {
                progressListener.onProgress(progress)
            }

            override fun onComplete(result: Any?) {
                val file =
                    File(getAttachmentDir(), attachment.attachmentKey + "_" + attachment.fileNameValue)
                // The file is opened only if it exists after the download; otherwise the listener
                // gets no completion.
                if (file.exists()) {
                    progressListener.onComplete(100)
                    openFile(
                        context,
                        getAttachmentUri(attachment.attachmentKey, attachment.fileNameValue),
                        attachment.contentTypeValue,
                        attachment.fileNameValue
                    )
                }
            }
        })

}

@JvmStatic fun downloadAttachment(
    context: Context,
    portalId: String,
    parentId: String,
    attachmentId: String,
    attachmentName: String,
    progressListener: ProgressListener
) {
    // Forwards with silent left at its default, so this route never shows the downloading toast.
    downloadAttachmentTo(
        context,
        portalId,
        parentId,
        attachmentId,
        attachmentName,
        progressListener
    )
}

@JvmStatic fun downloadAttachmentTo(
    context: Context,
    portalId: String,
    parentId: String,
    attachmentId: String,
    attachmentName: String = "",
    progressListener: ProgressListener,
    silent: Boolean = true
) {
    // Uses the same "<id>_<name>" naming as the other attachment paths. Unlike openAttachment,
    // completion passes the File itself.
    val file = File(getAttachmentDir(), attachmentId + "_" + attachmentName)
    if (file.exists()) {
        progressListener.onComplete(file)
        return
    }
    if (!silent) showToastRes(ResourceIdsD.downloadingFile)
    AttachmentDownloader.getInstance(context).downloadPortalAttachment(
        portalId,
        parentId,
        attachmentId,
        attachmentName,
        object : ProgressListener {

            override fun onProgress(progress: Float) {
                progressListener.onProgress(progress)
            }

            override fun onComplete(result: Any?) {
                val file = File(getAttachmentDir(), attachmentId + "_" + attachmentName)
                // As in openAttachment, completion is forwarded only if the file is present after
                // the download.
                if (file.exists()) {
                    progressListener.onComplete(file)
                }
            }
        })
}

@JvmStatic fun loadIcon(
    context: Context,
    iconId: String,
    uri: String,
    progressListener: ProgressListener
) {
    // Icons are cached under their URI string, not under an id_size key, so they stay apart from
    // the thumbnail entries.
    val cachedBitmap = bitmapCache.get(uri)
    if (cachedBitmap != null) {
        progressListener.onComplete(cachedBitmap)
        return
    }

    val file = File(getAttachmentDir(), iconId)
    if (file.exists()) {
        // Icons are decoded for a 24 dp square target, so the sample size is chosen against that
        // small size.
        val bitmap = decodeFileScaled(file, dpToPx(24), dpToPx(24))
        if (bitmap != null) {
            bitmapCache.put(uri, bitmap)
        }
        progressListener.onComplete(bitmap)
        return
    }

    AttachmentDownloader.getInstance(context).downloadIcon(
        iconId,
        uri,
        object : ProgressListener {
            override fun onProgress(progress: Float) {
                progressListener.onProgress(progress)
            }

            override fun onComplete(result: Any?) {
                if (File(getAttachmentDir(), iconId).exists()) {
                    // Decodes the same iconId file built before the download. If the file is
                    // missing, the listener gets null, so it always hears back.
                    val bitmap =
                        decodeFileScaled(file, dpToPx(24), dpToPx(24))
                    if (bitmap != null) {
                        getBitmapCache().put(uri, bitmap)
                    }
                    progressListener.onComplete(bitmap)
                } else {
                    progressListener.onComplete(null)
                }
            }
        }
    )
}

@JvmStatic fun loadAttachmentThumbnail(
    context: Context,
    attachment: Attachment,
    width: Int,
    height: Int,
    progressListener: ProgressListener
) {
    // Same key scheme as user thumbnails, using the attachment key in place of the user id.
    val cacheKey = "${attachment.attachmentKey}_${width}_${height}"
    val cachedBitmap = bitmapCache.get(cacheKey)
    if (cachedBitmap != null) {
        progressListener.onComplete(cachedBitmap)
        return
    }

    // This is the same file openAttachment writes and opens, so a single download serves both
    // opening and thumbnails.
    val file = File(
        getAttachmentDir(),
        attachment.attachmentKey + "_" + attachment.fileNameValue
    )
    if (file.exists()) {
        val bitmap = decodeFileScaled(file, width, height)
        if (bitmap != null) {
            bitmapCache.put(cacheKey, bitmap)
        }
        progressListener.onComplete(bitmap)
        return
    }

    AttachmentDownloader.getInstance(context).downloadAttachment(
        attachment,
        object : ProgressListener {
            override fun onProgress(progress: Float) {
                progressListener.onProgress(progress)
            }

            override fun onComplete(result: Any?) {
                // If the file is still missing after the download, the listener is never called.
                if (File(getAttachmentDir(), attachment.attachmentKey + "_" + attachment.fileNameValue).exists()) {
                    val bitmap = decodeFileScaled(file, width, height)
                    if (bitmap != null) {
                        getBitmapCache().put("${attachment.attachmentKey}_${width}_${height}", bitmap)
                    }
                    progressListener.onComplete(bitmap)
                }
            }
        }
    )
}

@JvmStatic fun loadCachedBitmap(zuid: String, width: Int, height: Int): Bitmap? {
    // Same disk lookup as loadFromDiskCache, but it returns the bitmap and gives null both on a
    // miss and on a failed decode.
    val cacheFile = File(getImageCacheDir(), zuid)
    if (cacheFile.exists()) {
        val bitmap = decodeFileScaled(cacheFile, width, height)
        if (bitmap != null) {
            bitmapCache.put("${zuid}_${width}_${height}", bitmap)
        }
        return bitmap
    }
    return null
}

@JvmStatic fun fetchThumbnail(
    context: Context,
    zuid: String,
    width: Int,
    height: Int,
    callback: (Bitmap?) -> Unit
) {
    UserImageDownloadManager.provider.getInstance(context).startDownload(
        zuid,
        object : ProgressListener {
            // Progress is ignored; the caller only waits for the final bitmap.
            override fun onProgress(progress: Float) {
            }

            override fun onComplete(result: Any?) {
                val cacheFile = File(getImageCacheDir(), zuid)
                // The callback runs only when the file exists after the download; otherwise
                // loadThumbnail's caller never hears back.
                if (cacheFile.exists()) {
                    val bitmap = decodeFileScaled(
                        cacheFile,
                        width,
                        height
                    )
                    if (bitmap != null) {
                        getBitmapCache().put("${zuid}_${width}_${height}", bitmap)
                    }
                    callback(bitmap)
                }
            }
        }
    )
}
}
