/*
 * Gson bean that maps IDs such as canvas to templates. getTemplate returns null for an unknown ID.
 */
package print.io.beans.producttemplate;

import java.util.HashMap;
import java.util.Map;

public class ProductTemplates {

    private Map<String, ProductTemplate> templates = new HashMap<String, ProductTemplate>();

    public ProductTemplate getTemplate(String id) {
        return templates.get(id);
    }
}
