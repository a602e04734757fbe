package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import print.io.PIO;
import print.io.PIOConfig;
import print.io.beans.producttemplate.ProductTemplates;
import print.io.beans.response.VersionResponse;

/**
 * Calls the SDK's API. The base URL is the system property pio.api.url plus the environment.
 * Response bodies are kept in {@link DataCache} by URL until the caches are cleared.
 */
public class ApiService {

    private static final SdkLog log = new SdkLog(ApiService.class);

    public static void clearCaches() {
        DataCache.clear();
        TemplateStore.templates = null;
    }

    /**
     * Fetches the current version of the SDK in the background.
     */
    public static void fetchVersion(final ResponseCallback<VersionResponse> callback) {
        final PIOConfig config = PIO.getConfig();
        SdkUtils.runInBackground(new Runnable() {

            @Override
            public void run() {
                VersionResponse response;
                try {
                    response = get(config, "version", VersionResponse.class);
                } catch (IOException e) {
                    log.error("Version request failed: " + e);
                    callback.onFailure();
                    return;
                }
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Loads the templates of the config's recipe into {@link TemplateStore#templates}, on the
     * caller's thread.
     *
     * @return true when they were loaded.
     */
    public static boolean loadTemplates(Context context) {
        PIOConfig config = PIO.getRestoredPIOConfig(context);
        try {
            ProductTemplates templates = get(config, "templates/" + config.getRecipeID(), ProductTemplates.class);
            if (templates != null) {
                TemplateStore.templates = templates;
                return true;
            }
        } catch (IOException e) {
            log.error("Templates request failed: " + e);
        }
        return false;
    }

    /**
     * Returns the parsed body of a GET, or null when the server answers with another status than
     * 200.
     */
    private static <T> T get(PIOConfig config, String path, Class<T> type) throws IOException {
        String url = System.getProperty("pio.api.url", "http://localhost:8080/")
                + config.getEnvironment().name().toLowerCase(Locale.US) + "/" + path;
        String body = DataCache.get(url);
        if (body == null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    log.error("GET " + url + ": HTTP " + connection.getResponseCode());
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
            DataCache.put(url, body);
        }
        return new Gson().fromJson(body, type);
    }
}
