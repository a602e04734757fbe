/*
 * Reads the last order from JSON stored under last_order; returns null when nothing is stored.
 */
package unnamed;

import android.content.Context;

import print.io.beans.OrderInfo;

public class OrderStore {

    public static OrderInfo getLastOrder(Context context) {
        return SdkUtils.loadJson(context, "last_order", OrderInfo.class);
    }
}
