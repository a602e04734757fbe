/*
 * Installs a process-wide in-memory cookie manager that HttpURLConnection uses, and leaves any
 * cookie handler already installed untouched.
 */
package unnamed;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

public class SessionInitializer {

    public static void init(Context context) {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
