/*
 * Decodes an image source into a BitmapDrawable with Android's BitmapFactory in two passes. The
 * first pass reads only the bounds and MIME type from a peeked copy of the stream. The options are
 * then filled from the request and the image info, and a second pass decodes the pixels. A
 * semaphore shared through Factory limits how many decodes run at once, and runInterruptible lets
 * coroutine cancellation interrupt the blocking work. ExceptionCapturingSource records stream read
 * errors so they are rethrown after each pass instead of showing up only as a null bitmap.
 */
package app.image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import app.image.ImageLoader
import app.image.fetch.FetchResult
import app.image.request.DecodeOptions
import app.image.size.isOriginal
import app.image.util.ConfigUtils
import app.image.util.computeDimension
import app.math.MathUtils
import app.ranges.RangeUtils
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import okio.buffer

class BitmapFactoryDecoder(
    private val source: ImageSource,
    private val options: DecodeOptions,
    private val semaphore: Semaphore,
) : Decoder {

    override suspend fun fetch(): DecodeResult {
        // The permit is held for the whole decode; the permit count is the parallelism given to
        // Factory.
        semaphore.withPermit {
            return runInterruptible {
                decode(BitmapFactory.Options())
            }
        }
    }

    private fun decode(bitmapOptions: BitmapFactory.Options): DecodeResult {
        val exceptionCapturingSource = ExceptionCapturingSource(source.bufferedSource)
        val bufferedSource = exceptionCapturingSource.buffer()

        // Decode the bounds.
        bitmapOptions.inJustDecodeBounds = true
        // peek() reads ahead without consuming, so the second pass still starts at the first byte.
        // With inJustDecodeBounds set, only the out fields are filled and no pixels are allocated.
        BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, bitmapOptions)
        exceptionCapturingSource.exception?.let { throw it }
        bitmapOptions.inJustDecodeBounds = false

        // Read the image info.
        val imageInfo = DecodeHelper.readInfo(bitmapOptions.outMimeType, bufferedSource)
        // readInfo is given the stream, so a read error it triggers is rethrown here.
        exceptionCapturingSource.exception?.let { throw it }

        // Configure the bitmap options.
        bitmapOptions.inMutable = false
        if (SDK_INT >= Build.VERSION_CODES.O && options.colorSpace != null) {
            ColorSpaceUtils.apply(bitmapOptions, options.colorSpace)
        }
        bitmapOptions.inPremultiplied = options.premultiplied
        configureConfig(bitmapOptions, imageInfo)
        applySampleSize(bitmapOptions, imageInfo)

        // Decode the image.
        return bufferedSource.use {
            // use closes the source after this pass. A captured read error is thrown before the
            // null check, so it takes precedence over the generic null-bitmap error.
            BitmapFactory.decodeStream(it.inputStream(), null, bitmapOptions)
        }.also { exceptionCapturingSource.exception?.let { throw it } }?.apply {
            density = options.context.resources.displayMetrics.densityDpi
        }?.let { bitmap ->
            val transformed = DecodeHelper.transform(bitmap, imageInfo)
            val result = BitmapDrawable(options.context.resources, transformed)
            // The second value is true when sampling or density scaling changed the decoded size.
            return DecodeResult(result, bitmapOptions.inSampleSize > 1 || bitmapOptions.inScaled)
        } ?: throw IllegalStateException("BitmapFactory returned a null bitmap. " +
            "Often this means BitmapFactory could not decode the image data read " +
            "from the input source (e.g. network, disk, or memory) as it's not encoded " +
            "as a valid image format.")
    }

    private fun configureConfig(bitmapOptions: BitmapFactory.Options, imageInfo: ImageInfo) {
        // Get the preferred bitmap config.
        var config = options.config

        // Opaque or animated images pass the requested config through
        // ConfigUtils.toAlphaCompatible before the JPEG and F16 checks below.
        if (imageInfo.isOpaque || ExifUtils.isAnimatedImage(imageInfo)) {
            config = ConfigUtils.toAlphaCompatible(config)
        }

        // Decode JPEG images to `Bitmap.Config.RGB_565` if the request allows it.
        if (options.allowRgb565 && config == Bitmap.Config.ARGB_8888 && bitmapOptions.outMimeType == "image/jpeg") {
            config = Bitmap.Config.RGB_565
        }

        // Keep `RGBA_F16` for images stored in that config unless a hardware bitmap is requested.
        bitmapOptions.inPreferredConfig = if (SDK_INT >= Build.VERSION_CODES.O &&
            bitmapOptions.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
            Bitmap.Config.RGBA_F16
        } else {
            config
        }
    }

    private fun applySampleSize(bitmapOptions: BitmapFactory.Options, imageInfo: ImageInfo) {
        val kind = source.kind
        // Here density scaling replaces sampling; for example, a 160 dpi source on a 480 dpi
        // display is scaled by 480/160 = 3.
        if (kind is DensitySource && options.size.isOriginal) {
            // Scale from the source's density to the display's density when the original size is requested.
            bitmapOptions.inSampleSize = 1
            bitmapOptions.inScaled = true
            bitmapOptions.inDensity = kind.density
            bitmapOptions.inTargetDensity = options.context.resources.displayMetrics.densityDpi
        } else if (bitmapOptions.outWidth <= 0 || bitmapOptions.outHeight <= 0) {
            bitmapOptions.inSampleSize = 1
            bitmapOptions.inScaled = false
        } else {
            // For a rotated image, width and height are swapped so the target is compared in
            // display orientation; 4000x3000 stored sideways is treated as 3000x4000.
            val outWidth = if (ExifUtils.isRotated(imageInfo)) {
                bitmapOptions.outHeight
            } else {
                bitmapOptions.outWidth
            }

            val outHeight = if (ExifUtils.isRotated(imageInfo)) {
                bitmapOptions.outWidth
            } else {
                bitmapOptions.outHeight
            }

            val scale = options.scale

            // When the original size is requested, the target equals the source size, so the
            // computed multiplier is 1 and no scaling is applied.
            val dstWidth = if (options.size.isOriginal) outWidth else computeDimension(options.size.width, scale)
            val dstHeight = if (options.size.isOriginal) outHeight else computeDimension(options.size.height, scale)

            bitmapOptions.inSampleSize = SampleSizeUtils.calculate(outWidth, outHeight, dstWidth, dstHeight, scale)

            // The multiplier is computed on the already sampled size, so density scaling covers
            // only what sampling left over.
            var multiplier = SampleSizeUtils.calculateMultiplier(
                srcWidth = outWidth.toDouble() / bitmapOptions.inSampleSize,
                srcHeight = outHeight.toDouble()/ bitmapOptions.inSampleSize,
                dstWidth = dstWidth,
                dstHeight = dstHeight,
                scale = scale,
            )
            if (!options.allowUpscaling) {
                // Without upscaling, a factor above 1 is clamped to 1, which turns scaling off
                // below.
                multiplier = multiplier.coerceAtMost(1.0)
            }

            bitmapOptions.inScaled = multiplier != 1.0
            if (bitmapOptions.inScaled) {
                if (multiplier > 1) {
                    // BitmapFactory scales by inTargetDensity / inDensity; fixing one side at
                    // Int.MAX_VALUE keeps the integer ratio as close to the multiplier as
                    // possible. Example: 2.0 gives about 1073741824 / 2147483647.
                    bitmapOptions.inDensity = MathUtils.roundToInt(Int.MAX_VALUE / multiplier)
                    bitmapOptions.inTargetDensity = Int.MAX_VALUE
                } else {
                    bitmapOptions.inDensity = Int.MAX_VALUE
                    // Example: a multiplier of 0.5 gives inDensity 2147483647 and inTargetDensity
                    // about 1073741824, halving each side.
                    bitmapOptions.inTargetDensity = MathUtils.roundToInt(Int.MAX_VALUE * multiplier)
                }
            }
        }
    }

    private class ExceptionCapturingSource(delegate: Source) : ForwardingSource(delegate) {

        /**
         * Holds the latest exception thrown by a read from the delegate; only read() sets it.
         */
        var exception: Exception? = null
            private set

        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                return super.read(sink, byteCount)
            } catch (e: Exception) {
                exception = e
                // The exception is still rethrown, so BitmapFactory sees the failed read as well.
                throw e
            }
        }
    }

    class Factory(parallelism: Int) : Decoder.Factory {

        /**
         * One semaphore per factory, shared by every decoder this factory creates.
         */
        private val semaphore = Semaphore(parallelism)

        override fun create(
            result: FetchResult,
            options: DecodeOptions,
            imageLoader: ImageLoader,
        ): Decoder {
            return BitmapFactoryDecoder(result.source, options, semaphore)
        }

        /**
         * Any two Factory instances are equal whatever their parallelism.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = javaClass.hashCode()
    }

    companion object
}
