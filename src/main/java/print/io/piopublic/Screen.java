/*
 * Screens that can be opened first, each flagged for whether it may be disabled and whether it may
 * be the jump target. ScreenNavigator scans them in declaration order, so PRODUCTS is tried before
 * SHOPPING_CART.
 */
package print.io.piopublic;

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
