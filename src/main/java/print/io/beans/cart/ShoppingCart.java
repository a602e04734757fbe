/*
 * Cart stored as JSON. Its products list is live, so callers add to it directly and then save the
 * cart.
 */
package print.io.beans.cart;

import java.util.ArrayList;
import java.util.List;

import print.io.piopublic.ProductType;

public class ShoppingCart {

    private List<ProductType> products = new ArrayList<ProductType>();

    public List<ProductType> getProducts() {
        return products;
    }
}
