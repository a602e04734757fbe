/*
 * Shared bitmap cache that stays null until CacheInitializer.init runs; clear checks for null, so
 * it is harmless before then.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageMemoryCache {

    public static LruCache<String, Bitmap> cache;

    public static void clear() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
