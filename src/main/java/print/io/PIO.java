/*
 * Static entry point of the SDK, holding the single process-wide PIOConfig and exposing start,
 * config, cart, order, preview and cache helpers. The expected order is setConfig first, then
 * start. setConfig validates and may adjust the config, stores it through ConfigStore, and clears
 * API caches when the launch settings change. start checks the platform, runs initSdk and opens
 * PIOActivity. getRestoredPIOConfig lets activities recover the stored config when the static
 * field is empty, while the cart, last order and shipping addresses are kept by separate store
 * classes.
 */
package print.io;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import print.io.beans.OrderInfo;
import print.io.beans.cart.ShoppingCart;
import print.io.beans.producttemplate.Space;
import print.io.photosource.PhotoSource;
import print.io.piopublic.Environment;
import print.io.piopublic.ProductType;
import print.io.piopublic.Screen;
import print.io.piopublic.ScreenVersion;

import unnamed.ApiService;
import unnamed.BackgroundStartupTask;
import unnamed.CacheInitializer;
import unnamed.CartStore;
import unnamed.ConfigStore;
import unnamed.DataCache;
import unnamed.ImageMemoryCache;
import unnamed.OrderStore;
import unnamed.PreviewRenderer;
import unnamed.ProductTypes;
import unnamed.SdkLog;
import unnamed.SdkUtils;
import unnamed.SessionInitializer;
import unnamed.ShippingAddressStore;
import unnamed.StartupTask;
import unnamed.StringHelper;
import unnamed.TemplateStore;

public class PIO {

    private static final SdkLog log = new SdkLog(PIO.class);

    /**
     * Shared static state for the whole SDK. It is null until setConfig succeeds or restoreConfig
     * finds a stored copy, and it is reset to null when validation fails.
     */
    private static PIOConfig config;

    public static OrderInfo getLastOrder(Context context) {
        return OrderStore.getLastOrder(context);
    }

    /**
     * Unlike getRestoredPIOConfig, this never reads storage, so it can return null.
     */
    public static PIOConfig getConfig() {
        return config;
    }

    /**
     * Returns the config, restoring it from storage when none is set.
     */
    public static PIOConfig getRestoredPIOConfig(Context context) {
        // If storage holds no config either, the method still returns null.
        if (config == null) {
            restoreConfig(context);
        }
        return config;
    }

    /**
     * Returns version of the SDK.
     *
     * @return the version of the SDK.
     */
    public static String getVersion() {
        return "3.3.10";
    }

    /**
     * Sets PIO SDK config.
     * All objects in collections will be checked for null values. Null values will be kicked out.
     *
     * @param config
     * @throws PIOException thrown if the config is null or not valid.
     */
    public static void setConfig(Context context, PIOConfig config) throws PIOException {
        if (config == null) {
            throw new PIOException("Failed to set PIO SDK Config. PIOConfig can not be null.");
        }
        // validateConfig returns its error instead of throwing it, so the static config can be
        // cleared first. Validation also changes the passed config: it removes nulls, trims photo
        // sources, defaults the environment and filters products.
        PIOException configException = validateConfig(context, config);
        if (configException != null) {
            PIO.config = null;
            log.error("Failed to set PIO SDK Config. PIOConfig is not valid.");
            throw configException;
        } else {
            // The previously stored config is loaded before the new one is saved so that the two
            // can be compared.
            PIOConfig oldConfig = ConfigStore.load(context);
            PIO.config = config;
            saveConfig(context);
            if (oldConfig != null) {
                // Caches are cleared only when a stored config existed and its environment,
                // all-products flag or recipe ID differs. A first-time setConfig leaves the caches
                // alone.
                boolean clearCaches = PIO.config.getEnvironment() != oldConfig.getEnvironment();
                clearCaches = clearCaches || PIO.config.isAllProductsAndVariants() != oldConfig.isAllProductsAndVariants();
                clearCaches = clearCaches || !PIO.config.getRecipeID().equals(oldConfig.getRecipeID());
                if (clearCaches) {
                    log.info("Caches will be cleared as launch configuration has changed.");
                    ApiService.clearCaches();
                }
            }
        }
    }

    /**
     * Releases caches held by the SDK.
     */
    public static void freeMemory() {
        // Clears the API, image-memory and data caches and resets the logger. The config itself is
        // kept.
        ApiService.clearCaches();
        ImageMemoryCache.clear();
        SdkLog.reset();
        DataCache.clear();
    }

    /**
     * Prepares SDK components before start.
     *
     * @param context
     */
    private static void initSdk(Context context) {
        // StartupTask, SessionInitializer and CacheInitializer run in this order on the caller's
        // thread. Only BackgroundStartupTask is handed to a background thread.
        new StartupTask(context).run();
        SessionInitializer.init(context);
        CacheInitializer.init(context);
        SdkUtils.runInBackground(new BackgroundStartupTask(context));
    }

    /**
     * Starts the SDK.
     *
     * @param context
     * @throws PIOException
     */
    public static void start(Context context) throws PIOException {
        // A missing context or config makes this throw before anything else runs, so callers must
        // call setConfig or restore a stored config first.
        if (context == null) {
            throw new PIOException("Failed to start PIO SDK. Context can not be null.");
        }

        if (config == null) {
            throw new PIOException("Failed to start PIO SDK. PIOConfig is not set.");
        }

        SdkLog.reset();
        // On an unsupported platform, checkPlatformSupport has already shown a dialog. start then
        // returns without throwing and without opening PIOActivity, so a caller such as
        // ActivitySplash.launchPIO still finishes.
        if (checkPlatformSupport(context)) {
            log.info("Preparing PIO SDK for start.");

            initSdk(context);
            Intent intent = new Intent(context, PIOActivity.class);
            context.startActivity(intent);
            log.info("PIO SDK is starting...");
            log.info("Using " + config.getEnvironment() + " environment.");
        } else {
            log.error("Failed to start PIO SDK. PIO SDK is not supported on Android version " + Build.VERSION.SDK_INT + ".");
        }
    }

    /**
     * Validates SDK configuration provided by app.
     *
     * @param config
     * @return the validation error, or null if validation passed.
     */
    private static PIOException validateConfig(Context context, PIOConfig config) {
        // The checks run in order and the first failure is returned. Null removal runs before the
        // checks that iterate these collections, and the adjustments after the payment-option
        // check apply only when every earlier check passed.
        String hostAppActivity = config.getHostAppActivity();
        if (hostAppActivity != null) {
            if (SdkUtils.getActivityClass(context, hostAppActivity) == null) {
                return new PIOException("HostAppActivity not found. Make sure that the Activity name was set correctly, and that the Activity [" + hostAppActivity + "] is declared in the Manifest.");
            }
        }

        // removeNulls works on the config's own collections and reports whether anything was
        // removed. Its result only decides whether to log.
        if (SdkUtils.removeNulls(config.getAvailableProducts())) {
            log.info("null objects have been removed from set of available products.");
        }

        if (SdkUtils.removeNulls(config.getPhotoSources())) {
            log.info("null objects have been removed from set of available photo sources.");
        }

        if (SdkUtils.removeNulls(config.getPaymentOptions())) {
            log.info("null objects have been removed from set of available payment options.");
        }

        if (SdkUtils.removeNulls(config.getImageUris())) {
            log.info("null objects have been removed from passed in images.");
        }

        if (StringHelper.isEmpty(config.getRecipeID())) {
            return new PIOException("Application must set recipe ID.");
        }

        // Codes are checked by length only. An empty or null code is accepted, and for a country
        // code "US" passes while "USA" fails.
        if (StringHelper.isNotEmpty(config.getCountryCode())) {
            if (config.getCountryCode().length() != 2) {
                return new PIOException("Country code must be 2 letters.");
            }
        }

        if (StringHelper.isNotEmpty(config.getCurrencyCode())) {
            if (config.getCurrencyCode().length() != 3) {
                return new PIOException("Currency code must be 3 letters.");
            }
        }

        if (config.getProductFromApp() != null) {
            // The check uses the available-product list after nulls were removed, so the app's
            // preset product must be one of those products.
            if (!config.getAvailableProducts().contains(config.getProductFromApp())) {
                return new PIOException("Product " + config.getProductFromApp().name() + " is not supported.");
            }
        }

        if (SdkUtils.isNotEmpty(config.getDisabledScreens())) {
            for (Screen s : config.getDisabledScreens()) {
                if (!s.isDisableReady()) {
                    return new PIOException("Screen " + s + " can not be disabled.");
                }
            }
        }

        if (config.getRetailDiscountPercent() != null) {
            // The range is inclusive: 0 and 99 pass, while -1 and 100 fail.
            if (config.getRetailDiscountPercent() < 0 || config.getRetailDiscountPercent() > 99) {
                return new PIOException("Retail discount percentage must be in range [0-99].");
            }
        }

        // The jump-to screen must support jumping and must not be disabled. An optional back
        // screen must also differ from it, must not be disabled, and must support jumping.
        if (config.getJumpToScreen() != null) {
            Screen targetScreen = config.getJumpToScreen();
            Screen targetBackScreen = config.getNavigateBackScreen();
            if (!targetScreen.isJumpToScreenEnabled()) {
                return new PIOException("Screen " + config.getJumpToScreen() + " does not support 'jump to' functionality.");
            } else if (SdkUtils.contains(config.getDisabledScreens(), targetScreen)) {
                return new PIOException("'Jump to' screen " + targetScreen + " must not be disabled.");
            } else if (targetBackScreen != null) {
                if (targetBackScreen == config.getJumpToScreen()) {
                    return new PIOException("Navigate back screen must be different then 'jump to' screen.");
                } else if (SdkUtils.contains(config.getDisabledScreens(), targetBackScreen)) {
                    return new PIOException("Navigate back screen " + targetBackScreen + " must not be disabled.");
                } else if (!targetBackScreen.isJumpToScreenEnabled()) {
                    return new PIOException("Navigate back to screen must support 'jump to' functionality.");
                }
            }
        }

        // Checked after null removal, so a list that held only nulls counts as empty.
        if (SdkUtils.isEmpty(config.getPaymentOptions())) {
            return new PIOException("No payment options were defined.");
        }

        // Only a warning: this combination does not fail validation.
        if (config.isPhotosourcesDisabled() && SdkUtils.isEmpty(config.getImageUris())) {
            log.warn("Photosources are disabled and no images were passed to the SDK.");
        }

        // Keeps the first six sources in their original order. With eight sources, indexes 0 to 5
        // are kept and the last two are dropped.
        if (config.getPhotoSources() != null && config.getPhotoSources().size() > 6) {

            final int LIMIT = 6;
            List<PhotoSource> limitedPhotoSources = new ArrayList<PhotoSource>(LIMIT);
            for (int i = 0; i < LIMIT; i++) {
                limitedPhotoSources.add(config.getPhotoSources().get(i));
            }

            config.setPhotoSources(limitedPhotoSources);
            log.warn("SDK allows up to " + LIMIT + " photo sources. Only first " + LIMIT + " photo sources will be used.");
        }

        // After a successful setConfig, the environment is never null.
        if(config.getEnvironment() == null) {
            config.setEnvironment(Environment.LIVE);
            log.warn("Environment not set. Using LIVE environment...");
        }

        // Filtering applies only when either product screen uses V_2 and a screen product image
        // URL is set.
        if (
                config.getProductsScreenVersion() == ScreenVersion.V_2 ||
                        config.getProductDetailsScreenVersion() == ScreenVersion.V_2
        ) {
            if (StringHelper.isNotEmpty(config.getScreenProductImageUrl())) {
                List<ProductType> supportedProductTypes = ProductTypes.getV2SupportedProducts();
                List<ProductType> filteredProductTypes = new ArrayList<ProductType>();
                for (ProductType type : config.getAvailableProducts()) {
                    if (supportedProductTypes.contains(type)) {
                        filteredProductTypes.add(type);
                    }
                }
                // Example: five available products of which three are V2-supported leaves those
                // three in their order, and the warning reports 2 omitted.
                if (filteredProductTypes.size() != config.getAvailableProducts().size()) {
                    int omittedProducts = config.getAvailableProducts().size() - filteredProductTypes.size();
                    config.setAvailableProducts(filteredProductTypes);
                    log.warn(omittedProducts + " unsupported product(s) by V2 screeens have been omitted from list of available products.");
                }
            }
        }

        return null;
    }

    /**
     * Returns true on Ice Cream Sandwich or later. Otherwise it shows an alert dialog on the given
     * context and returns false.
     */
    private static boolean checkPlatformSupport(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("We are sorry but your phone does not support Print.IO SDK, please update to Android 4.0 or above");
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }
        return false;
    }

    /**
     * Saves config to storage.
     */
    private static void saveConfig(Context context) {
        // The result is only logged, so a failed save does not fail setConfig, and a later restore
        // may find nothing.
        boolean success = ConfigStore.save(context, config, true);
        log.info("PIO config stored: " + (success ? "successfully" : "unsuccessfully"));
    }

    /**
     * Restores config from storage.
     */
    private static void restoreConfig(Context context) {
        // A missing stored config leaves any current static config untouched.
        PIOConfig storeConfig = ConfigStore.load(context);
        if (storeConfig != null) {
            PIO.config = storeConfig;
        }

        log.info("PIO config restored: " + (PIO.config != null ? "successfully" : "unsuccessfully"));
    }

    /**
     * Renders the bitmap into the first space of the first option of the product's template,
     * passing size as both dimensions. Any failure, such as no loaded template, returns null
     * instead of throwing.
     */
    public static Bitmap createProductPreviewImage(Context context, ProductType productType, Bitmap bitmap, int size) {
        try {
            String productTypeId = ProductTypes.getProductId(productType);
            return PreviewRenderer.render(context,
                    new Space(TemplateStore.templates.getTemplate(productTypeId).getOptions().get(0)
                    .getSpaceResponses().get(0)), bitmap, size, size);
        } catch (Exception e) {
            return null;
        }
    }

    public static ShoppingCart getShoppingCart(Context context) {
        return CartStore.getCart(context);
    }

    public static void setShoppingCart(Context context, ShoppingCart cart) {
        CartStore.saveCart(context, cart);
    }

    public static void clearShippingAddresses(Context context) {
        // Clears the stored addresses by saving an empty list through the same store.
        ShippingAddressStore.save(context, new ArrayList(0));
    }

}
