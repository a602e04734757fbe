package unnamed;

import print.io.beans.producttemplate.ProductTemplates;

public class TemplateStore {

    /**
     * The templates of the config's recipe; null until loaded.
     */
    public static volatile ProductTemplates templates;
}
