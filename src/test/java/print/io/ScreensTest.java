/*
 * Drives the SDK's screens under Robolectric by starting activities and checking which activity
 * each one launches next, what result it returns and what the cart holds. Template and version
 * JSON come from a local HTTP server set up by TestSupport.serve, which also points the
 * "pio.api.url" system property at it. Background preloads are awaited by polling
 * TemplateStore.templates while idling the main looper. Splash timing is then checked with idleFor
 * and short sleeps. Tests share static SDK state, so openSdk and open reconfigure the SDK before
 * they build an activity.
 */
package print.io;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import print.io.piopublic.*;
import unnamed.TemplateStore;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Built once per test instance and used as the context for setConfig, start and
     * getShoppingCart.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);

    @Before
    public void setUp() throws Exception {
        // Clears SDK state before a fresh staging config is set, so tests do not depend on each
        // other's order.
        PIO.freeMemory();
        PIO.setConfig(host, TestSupport.config(Environment.STAGING));
    }

    @Test
    public void startOpensTheSdkAndLoadsTemplates() throws Exception {
        // The path uses the recipe ID "recipe" that TestSupport.config sets.
        TestSupport.serve("staging/templates/recipe", TestSupport.TEMPLATES);
        PIO.start(host);
        assertEquals(PIOActivity.class.getName(), started(host));
        assertTrue(PIO.getShoppingCart(host).getProducts().isEmpty());
        assertNotNull(java.net.CookieHandler.getDefault());
        assertNotNull(unnamed.ImageMemoryCache.cache);
        // Templates load in the background, so this polls for up to about five seconds.
        TestSupport.await(() -> TemplateStore.templates != null);

        // After the rejected setConfig, start reports that no config is set, even though setUp had
        // set a valid one.
        assertEquals("Failed to start PIO SDK. Context can not be null.", assertThrows(PIOException.class, () -> PIO.start(null)).getMessage());
        assertThrows(PIOException.class, () -> PIO.setConfig(host, new PIOConfig()));
        assertEquals("Failed to start PIO SDK. PIOConfig is not set.", assertThrows(PIOException.class, () -> PIO.start(host)).getMessage());
    }

    /**
     * PIOActivity starts its first screen for result as soon as it is set up, so callers inspect
     * it right away.
     */
    private PIOActivity openSdk(Screen jumpTo, Screen... disabled) throws Exception {
        PIOConfig config = TestSupport.config(Environment.STAGING);
        config.setJumpToScreen(jumpTo);
        config.getDisabledScreens().addAll(Arrays.asList(disabled));
        PIO.setConfig(host, config);
        return Robolectric.setupActivity(PIOActivity.class);
    }

    /**
     * Checks that the first screen started for result is the expected class with request code
     * 49153, feeds that screen a result, and expects PIOActivity to finish. It returns whatever
     * was started afterwards, or null.
     */
    private static Intent firstScreen(PIOActivity sdk, Class<?> screen, int result) {
        ShadowActivity.IntentForResult first = shadowOf(sdk).getNextStartedActivityForResult();
        assertEquals(screen.getName(), first.intent.getComponent().getClassName());
        assertEquals(49153, first.requestCode);
        // Clears the queue so the activity returned below can only come from receiveResult.
        shadowOf(sdk).clearNextStartedActivities();
        shadowOf(sdk).receiveResult(first.intent, result, null);
        assertTrue(sdk.isFinishing());
        return shadowOf(sdk).getNextStartedActivity();
    }

    @Test
    public void pioActivityOpensTheFirstScreenAndTheCartOnResultOk() throws Exception {
        // With no jump screen, products come first, and RESULT_OK opens the cart on top of the
        // existing stack.
        Intent cart = firstScreen(openSdk(null), ActivityProducts.class, Activity.RESULT_OK);
        assertEquals(ActivityShoppingCart.class.getName(), cart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, cart.getFlags());
        // Disabling PRODUCTS makes the cart the first screen, and a cancelled result starts
        // nothing.
        assertNull(firstScreen(openSdk(null, Screen.PRODUCTS), ActivityShoppingCart.class, Activity.RESULT_CANCELED));
        firstScreen(openSdk(Screen.SHOPPING_CART), ActivityShoppingCart.class, Activity.RESULT_CANCELED);
    }

    /**
     * Clicks the item at the given position and expects the products screen to finish with
     * RESULT_OK.
     */
    private void pick(int position) {
        ActivityProducts products = Robolectric.setupActivity(ActivityProducts.class);
        products.getListView().performItemClick(null, position, position);
        assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());
        assertTrue(products.isFinishing());
    }

    @Test
    public void pickedProductsAreListedInTheCart() throws Exception {
        PIO.start(host);
        pick(1);
        // Position 1 gives POSTER and position 2 gives MUG, the second and third entries of the
        // config's product list.
        assertEquals(Arrays.asList(ProductType.POSTER), PIO.getShoppingCart(host).getProducts());
        pick(2);
        // The cart lists products in the order they were picked.
        ListView cart = Robolectric.setupActivity(ActivityShoppingCart.class).getListView();
        assertEquals(2, cart.getCount());
        assertEquals(ProductType.POSTER, cart.getItemAtPosition(0));
        assertEquals(ProductType.MUG, cart.getItemAtPosition(1));
    }

    /**
     * Resets the SDK, configures it on the application context with the given environment, splash
     * timeout and store URL, then creates, starts and resumes the splash.
     */
    private ActivityController<ActivitySplash> open(Environment environment, int timeout) throws Exception {
        PIO.freeMemory();
        PIOConfig config = TestSupport.config(environment);
        config.setSplashScreenTimeout(timeout);
        config.setGooglePlayAppUrl("market://app");
        PIO.setConfig(RuntimeEnvironment.getApplication(), config);
        return Robolectric.buildActivity(ActivitySplash.class).setup();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The 300 ms sleep lets the background thread finish after the templates appear. idleFor then
     * advances the looper clock so delayed splash callbacks run.
     */
    private static void waitForPreloadAndIdle(long millis) throws Exception {
        TestSupport.await(() -> TemplateStore.templates != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashStartsTheSdkWhenTheTimeoutRunsOut() throws Exception {
        TestSupport.serve("staging/templates/recipe", TestSupport.TEMPLATES);
        // A timeout of 0 starts PIOActivity as soon as the splash is set up.
        assertEquals(PIOActivity.class.getName(), started(open(Environment.STAGING, 0).get()));

        // With a 5000 ms timeout, nothing starts after 2500 ms, nor after a further 2500 ms while
        // paused, so pausing stops the countdown.
        ActivityController<ActivitySplash> controller = open(Environment.STAGING, 5000);
        ActivitySplash splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageview_splash_screen).getVisibility());
        waitForPreloadAndIdle(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Clearing the templates lets the wait below detect the preload that the resume starts
        // again.
        TemplateStore.templates = null;
        controller.resume().pause().resume();
        waitForPreloadAndIdle(5000);
        assertEquals(PIOActivity.class.getName(), started(splash));
        // The repeated resumes still start PIOActivity only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // The preload waits on the cache's lock until the splash is paused.
        synchronized (unnamed.DataCache.class) {
            controller = open(Environment.STAGING, 1).pause();
            Thread.sleep(5);
        }
        // Once the lock is released, the preload finishes while the splash is paused. Resuming
        // must still start PIOActivity after the looper idles.
        Thread.sleep(300);
        controller.resume();
        waitForPreloadAndIdle(1);
        assertEquals(PIOActivity.class.getName(), started(controller.get()));
    }

    /**
     * A prompt of 0 expects the plain splash image. Any other value expects the upgrade dialog
     * with the given message and "no" button texts.
     */
    private ActivitySplash openWithVersion(String version, int prompt, int no) throws Exception {
        // The version is spliced in raw, so "130,\"forceUpgrade\":true" yields
        // {"version":"3.5","numberOfVersion":130,"forceUpgrade":true}.
        TestSupport.serve("live/version", "{\"version\":\"3.5\",\"numberOfVersion\":" + version + "}");
        ActivitySplash splash = open(Environment.LIVE, 5000).get();
        View shown = splash.findViewById(prompt == 0 ? R.id.imageview_splash_screen : R.id.layout_dialog);
        TestSupport.await(() -> shown.getVisibility() == View.VISIBLE);
        if (prompt != 0) {
            assertEquals(splash.getString(prompt, "3.5"), ((TextView) splash.findViewById(R.id.textview_upgrade_to)).getText());
            assertEquals(splash.getString(no), ((TextView) splash.findViewById(R.id.button_no)).getText());
        }
        return splash;
    }

    @Test
    public void liveChecksTheVersionBeforeTheSplash() throws Exception {
        // With 124 the splash shows directly, while 125 brings up the upgrade dialog.
        openWithVersion("124", 0, 0);

        ActivitySplash splash = openWithVersion("125", R.string.upgrade_to, R.string.later);
        // Yes opens the configured store URL, and no closes the dialog and shows the splash image.
        splash.onClickYes(null);
        assertEquals("market://app", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.button_no).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageview_splash_screen).getVisibility());

        // On a forced upgrade, the "no" button reads exit and finishes the splash without starting
        // anything.
        splash = openWithVersion("130,\"forceUpgrade\":true", R.string.upgrade_to_force_upgrade, R.string.exit);
        splash.findViewById(R.id.button_no).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void connectionErrorsShowADialogThatFinishesTheSplash() throws Exception {
        TestSupport.serve("live/templates/recipe", TestSupport.TEMPLATES);
        // This holds the local server's URL, because serve has just set it.
        String url = System.getProperty("pio.api.url");
        // Binds a free port and closes it at once, so the URL points at a port with nothing
        // listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("pio.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Tries a refused connection, then a path under the local server with no files, which
        // answers 404.
        for (String api : new String[]{System.getProperty("pio.api.url"), url + "missing/"}) {
            System.setProperty("pio.api.url", api);
            ActivitySplash splash = open(Environment.LIVE, 5000).get();
            TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        }
        // Restores the URL so later serve calls and tests see the local server again.
        System.setProperty("pio.api.url", url);
    }
}
