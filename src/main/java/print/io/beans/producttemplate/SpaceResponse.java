package print.io.beans.producttemplate;

// A space as the API gives it: position and size as fractions of the product.
public class SpaceResponse {

    double x;
    double y;
    double width;
    double height;
}
