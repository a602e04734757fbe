package unnamed;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

public class SessionInitializer {

    /**
     * Keeps cookies in memory, so the API calls of a run share one server session.
     */
    public static void init(Context context) {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
