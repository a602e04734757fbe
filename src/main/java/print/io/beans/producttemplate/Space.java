package print.io.beans.producttemplate;

import android.graphics.RectF;

// The rectangle of a product that an image is drawn into.
public class Space {

    private final SpaceResponse response;

    public Space(SpaceResponse response) {
        this.response = response;
    }

    public RectF getRect(int width, int height) {
        return new RectF((float) response.x * width, (float) response.y * height,
                (float) (response.x + response.width) * width, (float) (response.y + response.height) * height);
    }
}
