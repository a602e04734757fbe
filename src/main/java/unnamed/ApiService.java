/*
 * Fetches JSON from the API with plain HttpURLConnection GETs and parses it with the shared Gson.
 * The two fetches go through get, which builds the URL from the config's environment and a path,
 * returns a cached body when there is one, and caches each body it fetches with status 200.
 * fetchVersion works on a new thread and reports through its callback, while loadTemplates blocks
 * its caller and publishes the result in TemplateStore. clearCaches empties both stores, so the
 * next calls fetch again.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import print.io.PIO;
import print.io.PIOConfig;
import print.io.beans.producttemplate.ProductTemplates;
import print.io.beans.response.VersionResponse;

// The API is at the system property pio.api.url plus the environment; bodies are cached by URL.
public class ApiService {

    private static final SdkLog log = new SdkLog(ApiService.class);

    /**
     * Needed whenever settings that shape URLs or templates change; otherwise get would keep
     * serving bodies cached for the old recipe or environment.
     */
    public static void clearCaches() {
        DataCache.clear();
        TemplateStore.templates = null;
    }

    public static void fetchVersion(final ResponseCallback<VersionResponse> callback) {
        // Read on the calling thread before the thread starts, so the request uses the config that
        // was current at the call.
        final PIOConfig config = PIO.getConfig();
        SdkUtils.runInBackground(new Runnable() {

            @Override
            public void run() {
                try {
                    VersionResponse response = get(config, "version", VersionResponse.class);
                    // Null means a status other than 200 and is reported as onError, while an
                    // IOException is reported as onFailure. Each callback runs on the background
                    // thread, not the UI thread.
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError();
                    }
                } catch (IOException e) {
                    log.error("Version request failed: " + e);
                    callback.onFailure();
                }
            }
        });
    }

    // Loads the recipe's templates into TemplateStore on the caller's thread; true when loaded.
    public static boolean loadTemplates(Context context) {
        PIOConfig config = PIO.getRestoredPIOConfig(context);
        try {
            // For recipe ID recipe in STAGING, this requests the base URL plus
            // staging/templates/recipe, the path the tests serve.
            ProductTemplates templates = get(config, "templates/" + config.getRecipeID(), ProductTemplates.class);
            // A failed fetch leaves any templates already in the store in place.
            if (templates != null) {
                TemplateStore.templates = templates;
            }
            return templates != null;
        } catch (IOException e) {
            log.error("Templates request failed: " + e);
            return false;
        }
    }

    // Null when the status is not 200.
    private static <T> T get(PIOConfig config, String path, Class<T> type) throws IOException {
        String url = System.getProperty("pio.api.url", "http://localhost:8080/")
                + config.getEnvironment().name().toLowerCase(Locale.US) + "/" + path;
        // A cached body skips the network. The cache never expires, so only clearCaches brings in
        // fresh data.
        String body = DataCache.get(url);
        if (body == null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Error responses are not cached, so the next call tries the network again.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log.error("GET " + url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // stream as one token.
            body = scanner.useDelimiter("\\A").next();
            scanner.close();
            DataCache.put(url, body);
        }
        // Cached and fresh bodies are both parsed here, so each call returns a newly built object.
        return SdkUtils.gson.fromJson(body, type);
    }
}
