/*
 * Robolectric tests of the public PIO entry points and the helpers they reach: config validation
 * and restore, the clean-ups setConfig makes to the passed config, cache clearing, the stored
 * cart, order and addresses, and preview rendering. setUp frees memory, registers a templates body
 * for staging/templates/recipe with TestSupport and installs a valid staging config, so each test
 * starts with empty caches and a config that passes. The preferences field opens the same file
 * SdkUtils uses, so tests can plant raw JSON directly.
 */
package print.io;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import print.io.beans.cart.ShoppingCart;
import print.io.beans.producttemplate.ProductTemplates;
import print.io.photosource.PhotoSource;
import print.io.piopublic.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class PIOTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same name and mode as SdkUtils.getPreferences, so strings written here are what loadJson
     * reads.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("pio", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // Runs first so that templates, cached bodies and log lines from an earlier test are gone.
        PIO.freeMemory();
        // Registers the body that ApiService.loadTemplates fetches for recipe ID recipe in
        // STAGING.
        TestSupport.serve("staging/templates/recipe", TestSupport.TEMPLATES);
        PIO.setConfig(context, TestSupport.config(Environment.STAGING));
    }

    @Test
    public void setConfigStoresTheConfigForRestore() throws Exception {
        PIOConfig config = TestSupport.config(Environment.STAGING);
        config.setRetailDiscountPercent(99);
        config.setHostAppActivity(PIOActivity.class.getName());
        config.setProductFromApp(ProductType.MUG);
        config.setJumpToScreen(Screen.SHOPPING_CART);
        config.getDisabledScreens().add(Screen.PRODUCTS);
        PIO.setConfig(context, config);
        // setConfig keeps the passed object itself as the current config rather than a copy.
        assertSame(config, PIO.getConfig());

        // An empty config fails validation, and the failure also clears the current config, as the
        // next line checks.
        assertThrows(PIOException.class, () -> PIO.setConfig(context, new PIOConfig()));
        assertNull(PIO.getConfig());
        // With no current config, this reads the last stored one, which is the config saved before
        // the failed call.
        PIOConfig restored = PIO.getRestoredPIOConfig(context);
        assertEquals("recipe", restored.getRecipeID());
        assertEquals(Integer.valueOf(99), restored.getRetailDiscountPercent());
        assertEquals(Arrays.asList(Screen.PRODUCTS), restored.getDisabledScreens());
        assertEquals(config.getAvailableProducts(), restored.getAvailableProducts());
        // The restored object becomes the current config.
        assertSame(restored, PIO.getConfig());
    }

    /**
     * Installs a valid config, applies one change to a fresh valid copy, and expects setConfig to
     * throw with a message containing the given text and to leave no current config. This checks
     * each rule on its own.
     */
    private void assertRejected(String message, Consumer<PIOConfig> change) throws PIOException {
        PIO.setConfig(context, TestSupport.config(Environment.STAGING));
        PIOConfig config = TestSupport.config(Environment.STAGING);
        change.accept(config);
        String error = assertThrows(PIOException.class, () -> PIO.setConfig(context, config)).getMessage();
        assertTrue(error, error.contains(message));
        assertNull(PIO.getConfig());
    }

    /**
     * Sets a jump to the cart with the given back screen, the setup the navigation rules examine.
     */
    private static void jumpToCartBackTo(PIOConfig config, Screen back) {
        config.setJumpToScreen(Screen.SHOPPING_CART);
        config.setNavigateBackScreen(back);
    }

    @Test
    public void eachRuleRejectsWhatItNames() throws Exception {
        assertRejected("recipe ID", c -> c.setRecipeID(""));
        // Country codes need two letters and currency codes three, so USA and US each fail.
        assertRejected("Country code", c -> c.setCountryCode("USA"));
        assertRejected("Currency code", c -> c.setCurrencyCode("US"));
        assertRejected("PHONE_CASE is not supported", c -> c.setProductFromApp(ProductType.PHONE_CASE));
        assertRejected("SHOPPING_CART can not be disabled", c -> c.getDisabledScreens().add(Screen.SHOPPING_CART));
        // Values just outside each end of 0 to 99 are rejected; the clean-up test shows 0
        // accepted.
        assertRejected("[0-99]", c -> c.setRetailDiscountPercent(-1));
        assertRejected("[0-99]", c -> c.setRetailDiscountPercent(100));
        // PRODUCTS has isJumpToScreenEnabled false, so it cannot be the jump target.
        assertRejected("PRODUCTS does not support 'jump to'", c -> c.setJumpToScreen(Screen.PRODUCTS));
        // Going back to the same screen the user jumped to is rejected.
        assertRejected("must be different", c -> jumpToCartBackTo(c, Screen.SHOPPING_CART));
        assertRejected("back to screen must support", c -> jumpToCartBackTo(c, Screen.PRODUCTS));
        // With the back screen set to PRODUCTS, also disabling PRODUCTS gives its own error.
        assertRejected("PRODUCTS must not be disabled", c -> {
            jumpToCartBackTo(c, Screen.PRODUCTS);
            c.getDisabledScreens().add(Screen.PRODUCTS);
        });
        assertRejected("No payment options", c -> c.getPaymentOptions().clear());
        // The rejection message names the offending class in brackets.
        assertRejected("[android.app.Activity] is declared", c -> c.setHostAppActivity("android.app.Activity"));
    }

    @Test
    public void cleanUpsChangeThePassedConfig() throws Exception {
        // A null environment is accepted here and later replaced by LIVE.
        PIOConfig config = TestSupport.config(null);
        config.setRetailDiscountPercent(0);
        // setConfig must drop this null entry.
        config.getAvailableProducts().add(null);
        // Eight sources go in so that the trim to six can be seen.
        for (int i = 0; i < 8; i++) {
            config.getPhotoSources().add(new PhotoSource());
        }
        // Index 5 is the sixth and last source kept; checking identity proves the first six stay
        // in place and are not rebuilt or reordered.
        PhotoSource sixth = config.getPhotoSources().get(5);
        config.setProductDetailsScreenVersion(ScreenVersion.V_2);
        PIO.setConfig(context, config);
        // These assertions read the passed config, showing that setConfig edits it in place.
        assertEquals(Arrays.asList(ProductType.CANVAS, ProductType.POSTER, ProductType.MUG), config.getAvailableProducts());
        assertSame(sixth, config.getPhotoSources().get(5));
        assertEquals(6, config.getPhotoSources().size());
        assertEquals(Environment.LIVE, config.getEnvironment());

        // Adding a product screen image URL while details use V_2 narrows the list to CANVAS and
        // POSTER, the products ProductTypes.getV2SupportedProducts gives.
        config.setScreenProductImageUrl("http://host/products");
        PIO.setConfig(context, config);
        assertEquals(Arrays.asList(ProductType.CANVAS, ProductType.POSTER), config.getAvailableProducts());
    }

    @Test
    public void changedSettingsClearTheApiCaches() throws Exception {
        PIOConfig config = TestSupport.config(Environment.STAGING);
        PIO.setConfig(context, config);
        DataCache.put("url", "body");
        // Setting the same config again keeps cached bodies.
        PIO.setConfig(context, config);
        assertEquals("body", DataCache.get("url"));

        for (Consumer<PIOConfig> change : Arrays.<Consumer<PIOConfig>>asList(c -> c.setRecipeID("other"),
                c -> c.setAllProductsAndVariants(true), c -> c.setEnvironment(Environment.LIVE))) {
            // Both caches are refilled before each change, so every change is checked on its own.
            TemplateStore.templates = new ProductTemplates();
            DataCache.put("url", "body");
            change.accept(config);
            PIO.setConfig(context, config);
            assertNull(TemplateStore.templates);
            assertNull(DataCache.get("url"));
        }
    }

    @Test
    public void cartOrderAndAddressesAreStored() {
        ShoppingCart cart = new ShoppingCart();
        cart.getProducts().addAll(Arrays.asList(ProductType.MUG, ProductType.CANVAS));
        // A round trip through storage; the lists are compared in order.
        PIO.setShoppingCart(context, cart);
        assertEquals(cart.getProducts(), PIO.getShoppingCart(context).getProducts());

        // Nothing is stored under last_order yet, so the result is null.
        assertNull(PIO.getLastOrder(context));
        // Plants raw JSON under the key OrderStore reads.
        preferences.edit().putString("last_order", "{\"orderId\":\"A-7\"}").commit();
        assertEquals("A-7", PIO.getLastOrder(context).getOrderId());

        preferences.edit().putString("shipping_addresses", "[{\"name\":\"A\"},{\"name\":\"B\"}]").commit();
        // Clearing stores an empty JSON array instead of removing the key.
        PIO.clearShippingAddresses(context);
        assertEquals("[]", preferences.getString("shipping_addresses", null));
    }

    @Test
    public void freeMemoryEmptiesTheCaches() throws Exception {
        assertTrue(ApiService.loadTemplates(context));
        CacheInitializer.init(context);
        ImageMemoryCache.cache.put("image", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Something has already logged by now, so freeMemory has lines to clear.
        assertFalse(SdkLog.lines.isEmpty());
        PIO.freeMemory();
        assertNull(TemplateStore.templates);
        // freeMemory evicts the bitmaps but keeps the cache object itself.
        assertEquals(0, ImageMemoryCache.cache.size());
        assertTrue(SdkLog.lines.isEmpty());

        // freeMemory also emptied the body cache, so this newly served empty map is what the next
        // load fetches.
        TestSupport.serve("staging/templates/recipe", "{\"templates\":{}}");
        assertTrue(ApiService.loadTemplates(context));
        // The empty templates map gives null for canvas, which proves the fetch was fresh.
        assertNull(TemplateStore.templates.getTemplate("canvas"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewDrawsTheImageIntoTheFirstSpace() {
        assertTrue(ApiService.loadTemplates(context));
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // A size of 100 gives a 100 by 100 preview here.
        Bitmap preview = PIO.createProductPreviewImage(context, ProductType.CANVAS, image, 100);
        assertEquals(100, preview.getWidth());
        assertEquals(100, preview.getHeight());
        // The space spans pixels 20 to 69 across and 30 to 69 down.
        assertEquals(Color.RED, preview.getPixel(20, 30));
        // The right and bottom edges at 70 are exclusive, so 69 is the last red pixel on each
        // axis.
        assertEquals(Color.RED, preview.getPixel(69, 69));
        // The pixels just outside each edge of the space stay white, which pins its bounds
        // exactly.
        for (int[] white : new int[][]{{19, 50}, {70, 50}, {50, 29}, {50, 70}}) {
            assertEquals(Color.WHITE, preview.getPixel(white[0], white[1]));
        }
        // MUG gets no preview from the served templates, so callers must handle null.
        assertNull(PIO.createProductPreviewImage(context, ProductType.MUG, image, 100));
    }
}
