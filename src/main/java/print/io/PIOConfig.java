/*
 * Holds the SDK's settings as plain mutable fields whose setters do no checking; ConfigStore
 * stores it as JSON through Gson, so every field takes part in that round trip. Each list field
 * starts as an empty ArrayList, and its getter returns the live list, so adding to what a getter
 * returns changes the config itself, as the tests do with getDisabledScreens().add. Validation and
 * clean-ups happen in PIO.setConfig, which the tests show editing the passed object in place.
 */
package print.io;

import java.util.ArrayList;
import java.util.List;

import print.io.photosource.PhotoSource;
import print.io.piopublic.Environment;
import print.io.piopublic.PaymentOption;
import print.io.piopublic.ProductType;
import print.io.piopublic.Screen;
import print.io.piopublic.ScreenVersion;

public class PIOConfig {

    private boolean sdkAppearsFromRight;
    /**
     * Its lower-cased name is the first path segment of every API URL, so STAGING reads under
     * staging/. The tests show a null value being replaced by LIVE.
     */
    private Environment environment;
    /**
     * In the tests, changing this, the recipe ID or the environment between setConfig calls clears
     * both the template store and the response cache.
     */
    private boolean allProductsAndVariants;
    /**
     * ApiService builds the templates path as templates/ followed by this ID. The tests expect an
     * empty ID to be rejected.
     */
    private String recipeID;
    /**
     * A fully qualified class name. SdkUtils.getActivityClass resolves such a name only when the
     * class is an Activity that the package manager finds, and the tests expect a bare
     * android.app.Activity to be rejected.
     */
    private String hostAppActivity;
    /**
     * Backs the product list screen. The tests show nulls being dropped from it, and the list
     * narrowed to CANVAS and POSTER once screenProductImageUrl is set together with V_2 product
     * details.
     */
    private List<ProductType> availableProducts = new ArrayList<ProductType>();
    /**
     * The tests show setConfig trimming this to its first six entries, keeping them in order.
     */
    private List<PhotoSource> photoSources = new ArrayList<PhotoSource>();
    /**
     * The tests expect an empty list to be rejected.
     */
    private List<PaymentOption> paymentOptions = new ArrayList<PaymentOption>();
    private List<String> imageUris = new ArrayList<String>();
    /**
     * The tests expect a three-letter value such as USA to be rejected.
     */
    private String countryCode;
    /**
     * The tests expect a two-letter value such as US to be rejected.
     */
    private String currencyCode;
    /**
     * The tests expect PHONE_CASE to be rejected as not supported.
     */
    private ProductType productFromApp;
    /**
     * ScreenNavigator skips these screens when no jump target is set. The tests reject
     * SHOPPING_CART here, the screen whose isDisableReady is false.
     */
    private List<Screen> disabledScreens = new ArrayList<Screen>();
    /**
     * Boxed, so it can be absent. The tests accept 0 and reject -1 and 100, the bounds of 0 to 99.
     */
    private Integer retailDiscountPercent;
    /**
     * When set, ScreenNavigator opens this screen first without scanning the others. PRODUCTS,
     * whose isJumpToScreenEnabled is false, is rejected.
     */
    private Screen jumpToScreen;
    /**
     * The tests reject a value equal to the jump screen.
     */
    private Screen navigateBackScreen;
    private boolean photosourcesDisabled;
    private ScreenVersion productsScreenVersion;
    private ScreenVersion productDetailsScreenVersion;
    private String screenProductImageUrl;
    private String googlePlayAppUrl;
    private int splashScreenTimeout;
    private String bugSenseKey;

    public boolean isSdkAppearsFromRight() { return sdkAppearsFromRight; }
    public void setSdkAppearsFromRight(boolean sdkAppearsFromRight) { this.sdkAppearsFromRight = sdkAppearsFromRight; }

    public Environment getEnvironment() { return environment; }
    public void setEnvironment(Environment environment) { this.environment = environment; }

    public boolean isAllProductsAndVariants() { return allProductsAndVariants; }
    public void setAllProductsAndVariants(boolean allProductsAndVariants) { this.allProductsAndVariants = allProductsAndVariants; }

    public String getRecipeID() { return recipeID; }
    public void setRecipeID(String recipeID) { this.recipeID = recipeID; }

    public String getHostAppActivity() { return hostAppActivity; }
    public void setHostAppActivity(String hostAppActivity) { this.hostAppActivity = hostAppActivity; }

    public List<ProductType> getAvailableProducts() { return availableProducts; }
    public void setAvailableProducts(List<ProductType> availableProducts) { this.availableProducts = availableProducts; }

    public List<PhotoSource> getPhotoSources() { return photoSources; }
    public void setPhotoSources(List<PhotoSource> photoSources) { this.photoSources = photoSources; }

    public List<PaymentOption> getPaymentOptions() { return paymentOptions; }
    public void setPaymentOptions(List<PaymentOption> paymentOptions) { this.paymentOptions = paymentOptions; }

    public List<String> getImageUris() { return imageUris; }
    public void setImageUris(List<String> imageUris) { this.imageUris = imageUris; }

    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }

    public ProductType getProductFromApp() { return productFromApp; }
    public void setProductFromApp(ProductType productFromApp) { this.productFromApp = productFromApp; }

    public List<Screen> getDisabledScreens() { return disabledScreens; }
    public void setDisabledScreens(List<Screen> disabledScreens) { this.disabledScreens = disabledScreens; }

    public Integer getRetailDiscountPercent() { return retailDiscountPercent; }
    public void setRetailDiscountPercent(Integer retailDiscountPercent) { this.retailDiscountPercent = retailDiscountPercent; }

    public Screen getJumpToScreen() { return jumpToScreen; }
    public void setJumpToScreen(Screen jumpToScreen) { this.jumpToScreen = jumpToScreen; }

    public Screen getNavigateBackScreen() { return navigateBackScreen; }
    public void setNavigateBackScreen(Screen navigateBackScreen) { this.navigateBackScreen = navigateBackScreen; }

    public boolean isPhotosourcesDisabled() { return photosourcesDisabled; }
    public void setPhotosourcesDisabled(boolean photosourcesDisabled) { this.photosourcesDisabled = photosourcesDisabled; }

    public ScreenVersion getProductsScreenVersion() { return productsScreenVersion; }
    public void setProductsScreenVersion(ScreenVersion productsScreenVersion) { this.productsScreenVersion = productsScreenVersion; }

    public ScreenVersion getProductDetailsScreenVersion() { return productDetailsScreenVersion; }
    public void setProductDetailsScreenVersion(ScreenVersion productDetailsScreenVersion) { this.productDetailsScreenVersion = productDetailsScreenVersion; }

    public String getScreenProductImageUrl() { return screenProductImageUrl; }
    public void setScreenProductImageUrl(String screenProductImageUrl) { this.screenProductImageUrl = screenProductImageUrl; }

    public String getGooglePlayAppUrl() { return googlePlayAppUrl; }
    public void setGooglePlayAppUrl(String googlePlayAppUrl) { this.googlePlayAppUrl = googlePlayAppUrl; }

    public int getSplashScreenTimeout() { return splashScreenTimeout; }
    public void setSplashScreenTimeout(int splashScreenTimeout) { this.splashScreenTimeout = splashScreenTimeout; }

    public String getBugSenseKey() { return bugSenseKey; }
    public void setBugSenseKey(String bugSenseKey) { this.bugSenseKey = bugSenseKey; }
}
