package print.io.piopublic;

/**
 * Screens of the SDK, in the order the first screen is chosen from.
 */
public enum Screen {
    PRODUCTS(true, false),
    SHOPPING_CART(false, true);

    private final boolean disableReady;
    private final boolean jumpToScreenEnabled;

    Screen(boolean disableReady, boolean jumpToScreenEnabled) {
        this.disableReady = disableReady;
        this.jumpToScreenEnabled = jumpToScreenEnabled;
    }

    public boolean isDisableReady() {
        return disableReady;
    }

    public boolean isJumpToScreenEnabled() {
        return jumpToScreenEnabled;
    }
}
