/*
 * Static helpers used across the SDK: a thread starter, null-tolerant collection checks, a lookup
 * of a declared Activity by class name, and JSON storage of objects in the private pio
 * preferences. The same Gson instance that ApiService uses for parsing does that storage.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;

public class SdkUtils {

    private static final SdkLog log = new SdkLog(SdkUtils.class);

    static final Gson gson = new Gson();

    /**
     * Each call starts a new thread that nothing joins, so callers learn results only through
     * their own callbacks.
     */
    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Returns the class only when it loads, is an Activity and is found by the package manager.
     * Exceptions are logged as warnings and give null; a class that is not an Activity also gives
     * null, without a log line.
     */
    public static Class<?> getActivityClass(Context context, String className) {
        try {
            Class<?> activityClass = Class.forName(className);
            if (Activity.class.isAssignableFrom(activityClass)) {
                context.getPackageManager().getActivityInfo(new ComponentName(context, activityClass), 0);
                return activityClass;
            }
        } catch (Exception e) {
            log.warn("Activity " + className + " not found: " + e);
        }
        return null;
    }

    /**
     * Removes every null element. Returns false when the collection is null or held no nulls.
     */
    public static boolean removeNulls(Collection<?> collection) {
        return collection != null && collection.removeAll(Collections.singleton(null));
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * A null collection counts as holding nothing, so optional config lists can be passed as they
     * are.
     */
    public static boolean contains(Collection<?> collection, Object object) {
        return collection != null && collection.contains(object);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("pio", Context.MODE_PRIVATE);
    }

    public static <T> T loadJson(Context context, String key, Type type) {
        // A missing key gives null instead of a default object; StartupTask relies on this to
        // create the first cart.
        String json = getPreferences(context).getString(key, null);
        // Type accepts a Class or a generic type, so parameterised lists can be read as well.
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    public static boolean saveJson(Context context, String key, Object value, boolean commit) {
        SharedPreferences.Editor editor = getPreferences(context).edit().putString(key, gson.toJson(value));
        // commit writes synchronously and returns whether the write worked; apply writes in the
        // background, so the true it returns means only that the write was queued.
        if (commit) {
            return editor.commit();
        }
        editor.apply();
        return true;
    }
}
