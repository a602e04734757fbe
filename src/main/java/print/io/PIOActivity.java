/*
 * Host activity opened by PIO.start. It applies the configured slide-in transition and hands
 * control to ScreenNavigator for the first screen. When a result for request code 49153 arrives,
 * it finishes, first reopening the shopping cart on RESULT_OK.
 */
package print.io;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ScreenNavigator;

public class PIOActivity extends Activity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 49153) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getApplicationContext(), ActivityShoppingCart.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing cart activity in the task and
                // removes the activities above it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(PIO.getRestoredPIOConfig(this).isSdkAppearsFromRight()) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (getIntent() != null) {
            ScreenNavigator.startFirstScreen(this);
        } else {
            finish();
        }
    }
}
