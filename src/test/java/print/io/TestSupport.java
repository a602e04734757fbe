/*
 * Provides helpers shared by the screen tests. serve starts one local HTTP server per class loader
 * and writes the JSON files it returns. config builds a staging or live PIOConfig with recipe
 * "recipe", credit card payment and three products. await polls a condition while running
 * main-looper tasks.
 */
package print.io;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import print.io.piopublic.Environment;
import print.io.piopublic.PaymentOption;
import print.io.piopublic.ProductType;
import stubs.ApiStub;

class TestSupport {

    /**
     * Holds one canvas template with one option, whose single space is given in fractional
     * coordinates.
     */
    static final String TEMPLATES = "{\"templates\":{\"canvas\":{\"options\":[{\"spaceResponses\":"
            + "[{\"x\":0.2,\"y\":0.3,\"width\":0.5,\"height\":0.4}]}]}}}";

    private static HttpServer server;
    private static File dir;

    // Serves the JSON at the path and points the SDK at the stand-in, started once per sandbox.
    static void serve(String path, String json) throws Exception {
        // The server and its directory are created on the first call and reused afterwards.
        if (server == null) {
            dir = Files.createTempDirectory("api").toFile();
            server = ApiStub.start(0, dir);
        }
        // Set on every call, so it undoes any URL a test changed.
        System.setProperty("pio.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Creates nested folders, so "staging/templates/recipe" maps to
        // dir/staging/templates/recipe.json.
        new File(dir, path).getParentFile().mkdirs();
        Files.write(new File(dir, path + ".json").toPath(), json.getBytes("UTF-8"));
    }

    static PIOConfig config(Environment environment) {
        PIOConfig config = new PIOConfig();
        config.setEnvironment(environment);
        config.setRecipeID("recipe");
        config.getPaymentOptions().add(PaymentOption.CREDIT_CARD);
        // Product positions in the list follow this order.
        config.getAvailableProducts().addAll(Arrays.asList(ProductType.CANVAS, ProductType.POSTER, ProductType.MUG));
        return config;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms intervals, about five seconds. Each round idles the main
        // looper so posted callbacks can change the condition, and the final assert fails with
        // "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }
}
