package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import print.io.piopublic.ProductType;

public class ProductTypes {

    /**
     * Returns the product's id in the templates.
     */
    public static String getProductId(ProductType type) {
        return type.name().toLowerCase(Locale.US);
    }

    /**
     * Returns the products that the V2 screens show.
     */
    public static List<ProductType> getV2SupportedProducts() {
        return Arrays.asList(ProductType.CANVAS, ProductType.POSTER);
    }
}
