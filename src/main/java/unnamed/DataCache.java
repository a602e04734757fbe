/*
 * Process-wide map from request URL to response body. Every access is synchronized, so background
 * fetches and clears on other threads never touch the HashMap at the same time.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DataCache {

    private static final Map<String, String> bodies = new HashMap<String, String>();

    public static synchronized String get(String url) {
        return bodies.get(url);
    }

    public static synchronized void put(String url, String body) {
        bodies.put(url, body);
    }

    public static synchronized void clear() {
        bodies.clear();
    }
}
