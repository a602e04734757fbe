/*
 * Each logger writes to the Android log with its class's full name as the tag, and also appends
 * "tag: message" to one shared list that reset empties. In the tests, PIO.freeMemory leaves that
 * list empty.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Logs under the class's name and keeps the logged lines in memory until reset.
public class SdkLog {

    /**
     * Shared by all loggers and grows without limit until reset. Iterating over it requires a lock
     * on the list, as with any synchronizedList.
     */
    public static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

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

    public void info(String message) {
        log(Log.INFO, message);
    }

    public void warn(String message) {
        log(Log.WARN, message);
    }

    public void error(String message) {
        log(Log.ERROR, message);
    }

    private void log(int priority, String message) {
        Log.println(priority, tag, message);
        lines.add(tag + ": " + message);
    }
}
