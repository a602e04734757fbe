/*
 * Runnable that loads templates without first checking TemplateStore, then gives the callback the
 * result on that same thread.
 */
package unnamed;

import android.content.Context;

public class PreloadTask implements Runnable {

    private final Context context;
    private final CompletionCallback callback;

    public PreloadTask(Context context, CompletionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete(ApiService.loadTemplates(context));
    }
}
