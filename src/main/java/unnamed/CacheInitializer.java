/*
 * Creates the shared bitmap memory cache once, sized to an eighth of the app's memory class; later
 * calls keep the existing cache and its contents.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class CacheInitializer {

    public static void init(Context context) {
        if (ImageMemoryCache.cache == null) {
            int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // A memory class of 64 gives 64*1024*1024/8 = 8388608. Because sizeOf returns each
            // bitmap's byte count, that limit counts bytes, not entries.
            ImageMemoryCache.cache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {

                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }
    }
}
