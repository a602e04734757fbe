/*
 * Shows a fixed connection error alert with an OK button that does nothing itself. The dismiss
 * listener calls the listener with true, so back presses and touches outside the dialog report the
 * same result as OK.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConnectionErrorDialog {

    public static void show(Activity activity, final Dialogs.OnCloseListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Connection failed. Please try again.")
                .setPositiveButton("OK", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onClose(true);
            }
        });
        dialog.show();
    }
}
