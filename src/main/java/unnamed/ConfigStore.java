/*
 * Stores the config as JSON under the key config. load returns null when nothing is stored, and
 * save's flag chooses commit over apply.
 */
package unnamed;

import android.content.Context;

import print.io.PIOConfig;

public class ConfigStore {

    private static final String KEY = "config";

    public static PIOConfig load(Context context) {
        return SdkUtils.loadJson(context, KEY, PIOConfig.class);
    }

    public static boolean save(Context context, PIOConfig config, boolean commit) {
        return SdkUtils.saveJson(context, KEY, config, commit);
    }
}
