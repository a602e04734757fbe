/*
 * Process-wide templates, marked volatile so a load on a background thread is visible to other
 * threads.
 */
package unnamed;

import print.io.beans.producttemplate.ProductTemplates;

public class TemplateStore {

    public static volatile ProductTemplates templates;
}
