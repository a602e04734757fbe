/*
 * Reads and writes the cart as JSON under the key cart in the pio preferences. getCart returns
 * null until a cart has been saved, and saveCart commits synchronously.
 */
package unnamed;

import android.content.Context;

import print.io.beans.cart.ShoppingCart;

public class CartStore {

    private static final String KEY = "cart";

    public static ShoppingCart getCart(Context context) {
        return SdkUtils.loadJson(context, KEY, ShoppingCart.class);
    }

    public static void saveCart(Context context, ShoppingCart cart) {
        SdkUtils.saveJson(context, KEY, cart, true);
    }
}
