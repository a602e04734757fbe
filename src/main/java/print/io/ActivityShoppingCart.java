/*
 * Builds a one-text-row list over the stored cart's product list when the screen is created;
 * ArrayAdapter shows each product through its toString.
 */
package print.io;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import print.io.piopublic.ProductType;

// Lists the products in the stored cart.
public class ActivityShoppingCart extends ListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<ProductType>(this, android.R.layout.simple_list_item_1,
                PIO.getShoppingCart(this).getProducts()));
    }
}
