/*
 * Gson bean for a product template, holding its build options in a list that starts empty.
 */
package print.io.beans.producttemplate;

import java.util.ArrayList;
import java.util.List;

public class ProductTemplate {

    private List<ProductBuildOption> options = new ArrayList<ProductBuildOption>();

    public List<ProductBuildOption> getOptions() {
        return options;
    }
}
