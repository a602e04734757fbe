/*
 * Gson bean for one build option of a product template, holding its image spaces in order.
 */
package print.io.beans.producttemplate;

import java.util.ArrayList;
import java.util.List;

public class ProductBuildOption {

    private List<SpaceResponse> spaceResponses = new ArrayList<SpaceResponse>();

    public List<SpaceResponse> getSpaceResponses() {
        return spaceResponses;
    }
}
