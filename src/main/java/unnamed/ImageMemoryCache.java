package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory; the cache is created by {@link CacheInitializer}.
 */
public class ImageMemoryCache {

    public static LruCache<String, Bitmap> cache;

    public static void clear() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
