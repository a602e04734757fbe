package print.io.beans.producttemplate;

/**
 * A space of a product as the API gives it: position and size as fractions of the product.
 */
public class SpaceResponse {

    private double x;
    private double y;
    private double width;
    private double height;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
