/*
 * Starts the first SDK screen for a result with request code 49153. The configured jump screen is
 * used when set; otherwise the first Screen value missing from the disabled list is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import print.io.ActivityProducts;
import print.io.ActivityShoppingCart;
import print.io.PIO;
import print.io.PIOConfig;
import print.io.piopublic.Screen;

public class ScreenNavigator {

    public static void startFirstScreen(Activity activity) {
        PIOConfig config = PIO.getRestoredPIOConfig(activity);
        Screen screen = config.getJumpToScreen();
        // The loop runs until a screen is chosen. With PRODUCTS disabled, i=0 is skipped and
        // SHOPPING_CART at i=1 is picked.
        for (int i = 0; screen == null; i++) {
            if (!SdkUtils.contains(config.getDisabledScreens(), Screen.values()[i])) {
                screen = Screen.values()[i];
            }
        }
        // Any screen other than PRODUCTS opens the cart activity.
        Class<?> screenClass = screen == Screen.PRODUCTS ? ActivityProducts.class : ActivityShoppingCart.class;
        activity.startActivityForResult(new Intent(activity, screenClass), 49153);
    }
}
