/*
 * Draws a product preview on a white bitmap of the given size, with the image scaled into the
 * rectangle the space gives for that size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import print.io.beans.producttemplate.Space;

public class PreviewRenderer {

    public static Bitmap render(Context context, Space space, Bitmap image, int width, int height) {
        Bitmap preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        canvas.drawColor(Color.WHITE);
        // A null source rectangle uses the whole image and stretches it to the destination without
        // keeping its aspect ratio; the filter flag smooths that scaling.
        canvas.drawBitmap(image, null, space.getRect(width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return preview;
    }
}
