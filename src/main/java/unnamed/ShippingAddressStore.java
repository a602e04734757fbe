/*
 * Writes the addresses as a JSON array under shipping_addresses, committed synchronously; an empty
 * list is stored as [].
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ShippingAddressStore {

    public static void save(Context context, List<?> addresses) {
        SdkUtils.saveJson(context, "shipping_addresses", addresses, true);
    }
}
