/*
 * Holds the listener that dialogs call when they close.
 */
package unnamed;

public class Dialogs {

    public interface OnCloseListener {

        void onClose(boolean confirmed);
    }
}
