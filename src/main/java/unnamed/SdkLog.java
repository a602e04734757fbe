package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logs to the Android log under the class's name and keeps the logged lines in memory until
 * {@link #reset()}.
 */
public class SdkLog {

    private static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

    private final String tag;

    public SdkLog(Class<?> type) {
        tag = type.getName();
    }

    public static void warn(Class<?> type, String message) {
        new SdkLog(type).warn(message);
    }

    public static void reset() {
        lines.clear();
    }

    /**
     * Returns a copy of the lines logged since the last reset.
     */
    public static List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<String>(lines);
        }
    }

    public void info(String message) {
        Log.i(tag, message);
        lines.add("I " + tag + ": " + message);
    }

    public void warn(String message) {
        Log.w(tag, message);
        lines.add("W " + tag + ": " + message);
    }

    public void error(String message) {
        Log.e(tag, message);
        lines.add("E " + tag + ": " + message);
    }
}
