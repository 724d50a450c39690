/*
 * Keeps one shared set of image-loading settings: three Coil cache policies that the constructor
 * sets to ENABLED and that are only read afterwards, a bitmap and a map of cache entries that
 * callers replace through setters, and a factory for circle-crop transformations. The single
 * instance is built eagerly in a static field. Callers reach it through the static getInstance or
 * through the Companion's getInstance, which forwards to it.
 */
package app.cache;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.image.CircleCropTransformation;
import coil.request.CachePolicy;

import java.util.HashMap;

public final class ImageCache {

    /**
     * Builds a new transformation on every call; none is kept or reused.
     */
    public final CircleCropTransformation createSession() {
        return new CircleCropTransformation();
    }

    public static final Companion Companion = new Companion(null);
    private static final ImageCache instance = new ImageCache();

    public final CachePolicy getMemoryCacheMode() { return memoryCacheMode; }

    public final CachePolicy getDiskCacheMode() { return diskCacheMode; }

    public final CachePolicy getFallbackCacheMode() { return fallbackCacheMode; }
    private CachePolicy diskCacheMode;
    private CachePolicy fallbackCacheMode;
    private CachePolicy memoryCacheMode;

    /**
     * A null argument throws from checkNotNullParameter before the field changes; bitmap stays
     * null until the first call.
     */
    public final void setBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
    }

    /**
     * The given map replaces the current one rather than being merged into it; a null map throws
     * and leaves the old one in place.
     */
    public final void setCacheEntries(HashMap map) {
        Intrinsics.checkNotNullParameter(map, "map");
        cacheEntries = map;
    }

    private Bitmap bitmap;
    private HashMap cacheEntries;

    /**
     * The policies are set by chaining: disk is set to ENABLED, memory takes disk's value, and
     * fallback takes memory's, so all three start as ENABLED.
     */
    public ImageCache() {
        diskCacheMode = CachePolicy.ENABLED;
        memoryCacheMode = diskCacheMode;
        fallbackCacheMode = memoryCacheMode;
        cacheEntries = new HashMap();
    }

    public static final ImageCache getInstance() {
        return instance;
    }

    public static final class Companion {
        public final ImageCache getInstance() {
            return ImageCache.getInstance();
        }
        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
