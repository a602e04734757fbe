package print.io.beans.producttemplate;

import android.graphics.Rect;

/**
 * The rectangle of a product that an image is drawn into.
 */
public class Space {

    private final SpaceResponse response;

    public Space(SpaceResponse response) {
        this.response = response;
    }

    /**
     * Returns the space's rectangle on a product of the given size in pixels.
     */
    public Rect getRect(int width, int height) {
        int left = (int) Math.round(response.getX() * width);
        int top = (int) Math.round(response.getY() * height);
        return new Rect(left, top, left + (int) Math.round(response.getWidth() * width),
                top + (int) Math.round(response.getHeight() * height));
    }
}
