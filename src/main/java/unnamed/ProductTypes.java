/*
 * Turns a product into its lower-cased ID, for example CANVAS into canvas, and gives a fixed-size
 * list of the products version two screens support, CANVAS and POSTER.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import print.io.piopublic.ProductType;

public class ProductTypes {

    public static String getProductId(ProductType type) {
        return type.name().toLowerCase(Locale.US);
    }

    public static List<ProductType> getV2SupportedProducts() {
        return Arrays.asList(ProductType.CANVAS, ProductType.POSTER);
    }
}
