package print.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import print.io.beans.producttemplate.ProductTemplates;
import print.io.photosource.PhotoSource;
import print.io.piopublic.Environment;
import print.io.piopublic.PaymentOption;
import print.io.piopublic.ProductType;
import print.io.piopublic.Screen;
import print.io.piopublic.ScreenVersion;
import unnamed.DataCache;
import unnamed.TemplateStore;

@RunWith(RobolectricTestRunner.class)
public class PIOConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PIO.freeMemory();
    }

    @Test
    public void setConfigStoresTheConfigForRestore() throws Exception {
        PIOConfig config = TestSupport.config(Environment.STAGING);
        config.setCountryCode("US");
        config.setRetailDiscountPercent(15);
        PIO.setConfig(context, config);
        assertSame(config, PIO.getConfig());

        Field field = PIO.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(null, null);
        PIOConfig restored = PIO.getRestoredPIOConfig(context);
        assertEquals("recipe", restored.getRecipeID());
        assertEquals(Environment.STAGING, restored.getEnvironment());
        assertEquals("US", restored.getCountryCode());
        assertEquals(Integer.valueOf(15), restored.getRetailDiscountPercent());
        assertEquals(Arrays.asList(PaymentOption.CREDIT_CARD), restored.getPaymentOptions());
        assertEquals(config.getAvailableProducts(), restored.getAvailableProducts());
        assertSame(restored, PIO.getConfig());
    }

    private void assertRejected(String message, Consumer<PIOConfig> change) throws PIOException {
        PIO.setConfig(context, TestSupport.config(Environment.STAGING));
        PIOConfig config = TestSupport.config(Environment.STAGING);
        change.accept(config);
        try {
            PIO.setConfig(context, config);
            fail("accepted: " + message);
        } catch (PIOException e) {
            assertEquals(message, e.getMessage());
        }
        assertNull(PIO.getConfig());
    }

    @Test
    public void eachRuleRejectsWhatItNames() throws Exception {
        assertRejected("Application must set recipe ID.", c -> c.setRecipeID(""));
        assertRejected("Country code must be 2 letters.", c -> c.setCountryCode("USA"));
        assertRejected("Currency code must be 3 letters.", c -> c.setCurrencyCode("US"));
        assertRejected("Product PHONE_CASE is not supported.", c -> c.setProductFromApp(ProductType.PHONE_CASE));
        assertRejected("Screen SHOPPING_CART can not be disabled.", c -> c.getDisabledScreens().add(Screen.SHOPPING_CART));
        assertRejected("Retail discount percentage must be in range [0-99].", c -> c.setRetailDiscountPercent(-1));
        assertRejected("Retail discount percentage must be in range [0-99].", c -> c.setRetailDiscountPercent(100));
        assertRejected("Screen PRODUCTS does not support 'jump to' functionality.", c -> c.setJumpToScreen(Screen.PRODUCTS));
        assertRejected("Navigate back screen must be different then 'jump to' screen.", c -> {
            c.setJumpToScreen(Screen.SHOPPING_CART);
            c.setNavigateBackScreen(Screen.SHOPPING_CART);
        });
        assertRejected("Navigate back screen PRODUCTS must not be disabled.", c -> {
            c.setJumpToScreen(Screen.SHOPPING_CART);
            c.setNavigateBackScreen(Screen.PRODUCTS);
            c.getDisabledScreens().add(Screen.PRODUCTS);
        });
        assertRejected("Navigate back to screen must support 'jump to' functionality.", c -> {
            c.setJumpToScreen(Screen.SHOPPING_CART);
            c.setNavigateBackScreen(Screen.PRODUCTS);
        });
        assertRejected("No payment options were defined.", c -> c.getPaymentOptions().clear());
        assertRejected("HostAppActivity not found. Make sure that the Activity name was set correctly, and that the Activity "
                + "[android.app.Activity] is declared in the Manifest.", c -> c.setHostAppActivity("android.app.Activity"));
    }

    @Test
    public void valuesAtTheRulesEdgesPass() throws Exception {
        for (int discount : new int[]{0, 99}) {
            PIOConfig config = TestSupport.config(Environment.STAGING);
            config.setRetailDiscountPercent(discount);
            config.setHostAppActivity(PIOActivity.class.getName());
            config.setProductFromApp(ProductType.MUG);
            config.setJumpToScreen(Screen.SHOPPING_CART);
            config.getDisabledScreens().add(Screen.PRODUCTS);
            PIO.setConfig(context, config);
            assertSame(config, PIO.getConfig());
        }
    }

    @Test
    public void cleanUpsChangeThePassedConfig() throws Exception {
        PIOConfig config = TestSupport.config(null);
        config.getAvailableProducts().add(null);
        config.getPaymentOptions().add(0, null);
        for (int i = 0; i < 8; i++) {
            config.getPhotoSources().add(new PhotoSource());
        }
        PhotoSource sixth = config.getPhotoSources().get(5);
        config.setProductDetailsScreenVersion(ScreenVersion.V_2);
        PIO.setConfig(context, config);
        assertEquals(Arrays.asList(ProductType.CANVAS, ProductType.POSTER, ProductType.MUG), config.getAvailableProducts());
        assertEquals(Arrays.asList(PaymentOption.CREDIT_CARD), config.getPaymentOptions());
        assertEquals(6, config.getPhotoSources().size());
        assertSame(sixth, config.getPhotoSources().get(5));
        assertEquals(Environment.LIVE, config.getEnvironment());

        config.setScreenProductImageUrl("http://host/products");
        PIO.setConfig(context, config);
        assertEquals(Arrays.asList(ProductType.CANVAS, ProductType.POSTER), config.getAvailableProducts());
    }

    @Test
    public void changedSettingsClearTheApiCaches() throws Exception {
        PIOConfig config = TestSupport.config(Environment.STAGING);
        PIO.setConfig(context, config);
        fillCaches();
        PIO.setConfig(context, TestSupport.config(Environment.STAGING));
        assertNotNull(TemplateStore.templates);
        assertEquals("body", DataCache.get("url"));

        PIOConfig otherRecipe = TestSupport.config(Environment.STAGING);
        otherRecipe.setRecipeID("other");
        PIO.setConfig(context, otherRecipe);
        assertNull(TemplateStore.templates);
        assertNull(DataCache.get("url"));

        fillCaches();
        PIOConfig allProducts = TestSupport.config(Environment.STAGING);
        allProducts.setRecipeID("other");
        allProducts.setAllProductsAndVariants(true);
        PIO.setConfig(context, allProducts);
        assertNull(TemplateStore.templates);

        fillCaches();
        allProducts.setEnvironment(Environment.LIVE);
        PIO.setConfig(context, allProducts);
        assertNull(DataCache.get("url"));
    }

    private static void fillCaches() {
        TemplateStore.templates = new ProductTemplates();
        DataCache.put("url", "body");
    }
}
