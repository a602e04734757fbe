package unnamed;

import android.content.Context;

import print.io.beans.cart.ShoppingCart;

/**
 * Stores an empty cart when none is stored, so the screens find one.
 */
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
