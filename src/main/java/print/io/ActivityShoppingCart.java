package print.io;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import print.io.beans.cart.ShoppingCart;
import print.io.piopublic.ProductType;

/**
 * Lists the products in the stored cart.
 */
public class ActivityShoppingCart extends ListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppingCart cart = PIO.getShoppingCart(this);
        List<ProductType> products = cart != null ? cart.getProducts() : new ArrayList<ProductType>();
        setListAdapter(new ArrayAdapter<ProductType>(this, android.R.layout.simple_list_item_1, products));
    }
}
