/*
 * Shows the restored config's available products in a plain list. A tap reads the stored cart,
 * adds the tapped product, writes the cart back and closes the screen with RESULT_OK, so the
 * activity that started it learns a product was picked.
 */
package print.io;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import print.io.beans.cart.ShoppingCart;
import print.io.piopublic.ProductType;

// Lists the available products; a picked one goes into the stored cart.
public class ActivityProducts extends ListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<ProductType>(this, android.R.layout.simple_list_item_1,
                PIO.getRestoredPIOConfig(this).getAvailableProducts()));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ShoppingCart cart = PIO.getShoppingCart(this);
        // The adapter holds only the ProductType values set in onCreate, so this cast matches what
        // the list shows.
        cart.getProducts().add((ProductType) getListAdapter().getItem(position));
        PIO.setShoppingCart(this, cart);
        setResult(RESULT_OK);
        finish();
    }
}
