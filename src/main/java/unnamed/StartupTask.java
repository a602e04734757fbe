/*
 * Creates and commits an empty cart on the first run, so later cart reads find a stored cart
 * instead of null.
 */
package unnamed;

import android.content.Context;

import print.io.beans.cart.ShoppingCart;

public class StartupTask {

    private final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    public void run() {
        if (CartStore.getCart(context) == null) {
            CartStore.saveCart(context, new ShoppingCart());
        }
    }
}
