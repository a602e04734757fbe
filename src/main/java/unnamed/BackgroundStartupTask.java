/*
 * Runnable that loads templates on whatever thread runs it. It skips the fetch when TemplateStore
 * already holds templates and ignores whether the load worked.
 */
package unnamed;

import android.content.Context;

public class BackgroundStartupTask implements Runnable {

    private final Context context;

    public BackgroundStartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (TemplateStore.templates == null) {
            ApiService.loadTemplates(context);
        }
    }
}
