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

/** The API stand-in over a temporary folder, a valid config, and waiting for background work. */
class TestSupport {

    static final String TEMPLATES = "{\"templates\":{\"canvas\":{\"options\":[{\"spaceResponses\":"
            + "[{\"x\":0.2,\"y\":0.3,\"width\":0.5,\"height\":0.4}]}]}}}";

    private static HttpServer server;
    private static File dir;

    /** Serves the JSON at the path, starting the stand-in and pointing the SDK at it first. */
    static void serve(String path, String json) throws Exception {
        if (server == null) {
            dir = Files.createTempDirectory("api").toFile();
            server = ApiStub.start(0, dir);
            System.setProperty("pio.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        File file = new File(dir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    /** Stops the stand-in; the SDK keeps pointing at its port, where nothing answers now. */
    static void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static PIOConfig config(Environment environment) {
        PIOConfig config = new PIOConfig();
        config.setEnvironment(environment);
        config.setRecipeID("recipe");
        config.getPaymentOptions().add(PaymentOption.CREDIT_CARD);
        config.getAvailableProducts().addAll(Arrays.asList(ProductType.CANVAS, ProductType.POSTER, ProductType.MUG));
        return config;
    }

    /** Runs the main looper's due tasks until the condition holds, for five seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
