/*
 * Callback told whether a task succeeded; PreloadTask passes it the result of the template load.
 */
package unnamed;

public interface CompletionCallback {

    void onComplete(boolean success);
}
