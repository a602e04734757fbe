package print.io.beans.producttemplate;

import java.util.HashMap;
import java.util.Map;

/**
 * The product templates of a recipe, by product id.
 */
public class ProductTemplates {

    private Map<String, ProductTemplate> templates = new HashMap<String, ProductTemplate>();

    public ProductTemplate getTemplate(String id) {
        return templates.get(id);
    }
}
