/*
 * Shows a splash screen, optionally checks the server for a newer app version, and then hands over
 * to PIO.start. onCreate loads the views and fade-in animation, starts an optional crash-reporting
 * library by reflection, and in the LIVE environment fetches a VersionResponse. A response whose
 * version number is at most 124, or any non-LIVE environment, goes straight to
 * waitForSplashTimeout. A higher number shows the upgrade layout, whose buttons call onClickYes
 * and onClickNo. waitForSplashTimeout runs a PreloadTask in the background and launches only after
 * the configured timeout has elapsed, while the paused and pendingLaunch flags set by onPause and
 * onResume defer a launch that comes due while the activity is in the background.
 */
package print.io;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import print.io.beans.response.VersionResponse;
import print.io.piopublic.Environment;

import unnamed.ApiService;
import unnamed.CompletionCallback;
import unnamed.ConnectionErrorDialog;
import unnamed.Dialogs;
import unnamed.PreloadTask;
import unnamed.ResponseCallback;
import unnamed.SdkLog;
import unnamed.SdkUtils;
import unnamed.StringHelper;

public class ActivitySplash extends FragmentActivity {

    /**
     * Logged as a warning when the reflective lookup in onCreate cannot load the reporting class.
     */
    private static final String BUGSENSE_NOT_FOUND = "BugSense is not started. Reason: BugSense library v3.5 was not found in the build path.";

    private ImageView logoView;
    private ImageView splashView;

    /**
     * Set by the version fetch's success callback. It stays null in non-LIVE environments or when
     * the fetch fails, and in that case onClickNo does nothing.
     */
    private VersionResponse versionResponse;
    private Animation fadeInAnimation;
    /**
     * True when a launch came due while paused. onResume clears it and calls waitForSplashTimeout
     * again, which reruns the preload and waits the full timeout.
     */
    private boolean pendingLaunch;
    /**
     * Tracks the foreground state: set in onPause, cleared in onResume, and read by the launch
     * callbacks in waitForSplashTimeout.
     */
    private boolean paused;

    /**
     * Upgrade button handler that opens the store URL from the config. If no activity can handle
     * the intent, the exception is printed and the splash stays as it is.
     */
    public void onClickYes(final View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getPIOConfig().getGooglePlayAppUrl()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * For an optional upgrade this continues to the normal splash-and-launch path. For a forced
     * upgrade it closes the splash without starting the SDK.
     */
    public void onClickNo(final View v) {
        if (versionResponse != null) {
            if (!versionResponse.isForceUpgrade()) {
                waitForSplashTimeout();
            } else {
                finish();
            }
        }
    }

    /**
     * Falls back to the stored config when PIO's static field is empty, so every read here goes
     * through the restore path.
     */
    private PIOConfig getPIOConfig() {
        return PIO.getRestoredPIOConfig(this);
    }

    /**
     * A timeout of zero or less skips the animation and the preload and launches at once.
     */
    private void waitForSplashTimeout() {
        if (getPIOConfig().getSplashScreenTimeout() > 0) {
            logoView.clearAnimation();
            logoView.startAnimation(fadeInAnimation);
            splashView.setVisibility(View.VISIBLE);
            SdkUtils.runInBackground(new PreloadTask(this, new CompletionCallback() {

                // Captured when the callback object is created, just before the preload starts, so
                // the remaining wait subtracts the time the preload itself took.
                long startTime = System.currentTimeMillis();

                @Override
                public void onComplete(boolean success) {
                    // Example: with a 3000 ms timeout and a preload that took 1200 ms, delta is
                    // 1800 and the launch is posted 1800 ms later. If the preload took 3500 ms,
                    // delta is -500 and the launch happens now. The success flag is not checked,
                    // so a failed preload launches the same way.
                    long delta = getPIOConfig().getSplashScreenTimeout() - (System.currentTimeMillis() - startTime);
                    if (delta > 0) {
                        // Posted to the main looper so launchPIO, which starts an activity and may
                        // show a Toast, runs on the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // When paused, the launch is deferred to onResume instead of
                                // starting the SDK from a background activity.
                                if (!paused) {
                                    launchPIO();
                                } else {
                                    pendingLaunch = true;
                                }
                            }
                        }, delta);
                    } else if (!paused) {
                        launchPIO();
                    } else {
                        pendingLaunch = true;
                    }
                }
            }));
        } else {
            launchPIO();
        }
    }

    /**
     * The splash finishes only when PIO.start returns normally. A PIOException, such as a missing
     * config, is printed and shown as a Toast, and the splash stays open.
     */
    private void launchPIO() {
        try {
            PIO.start(this);
            finish();
        } catch (PIOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        logoView = (ImageView) findViewById(R.id.imageview_splash_screen_logo);
        splashView = (ImageView) findViewById(R.id.imageview_splash_screen);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // Reset so that each startAnimation in waitForSplashTimeout plays from the start.
        fadeInAnimation.reset();

        // Start BugSense.
        if (StringHelper.isNotEmpty(getPIOConfig().getBugSenseKey())) {
            try {
                // BugSense is looked up by reflection, so the library is optional.
                Class<?> bugSenseClass = Class.forName("com.bugsense.trace.BugSenseHandler");
                Method initMethod = bugSenseClass != null ? bugSenseClass.getDeclaredMethod("initAndStartSession", Context.class, String.class) : null;
                if (initMethod != null) {
                    // The method is static, so the receiver is null and the key is passed as the
                    // second argument.
                    initMethod.invoke(null, this, getPIOConfig().getBugSenseKey());
                } else {
                    SdkLog.warn(getClass(), BUGSENSE_NOT_FOUND);
                }
            } catch (ClassNotFoundException ex) {
                SdkLog.warn(getClass(), BUGSENSE_NOT_FOUND);
            } catch (Exception ex) {
                // Other reflection failures, such as a missing method or an exception from the
                // call, are only printed, and the splash continues.
                ex.printStackTrace();
            }
        }

        // Only the LIVE environment performs the version check. Other environments go straight to
        // the timed launch.
        if(getPIOConfig().getEnvironment() == Environment.LIVE) {
            ApiService.fetchVersion(new ResponseCallback<VersionResponse>() {

                @Override
                public void onSuccess(final VersionResponse response) {
                    // Stored before switching to the UI thread so that the runnable and onClickNo
                    // read the same response.
                    versionResponse = response;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Compare current version code.
                            if (124 >= versionResponse.getNumberOfVersion()) {
                                waitForSplashTimeout();
                            } else {
                                ((TextView) findViewById(R.id.textview_upgrade_to)).setText(versionResponse.isForceUpgrade() ?
                                        getString(R.string.upgrade_to_force_upgrade, versionResponse.getVersion()) :
                                        getString(R.string.upgrade_to, versionResponse.getVersion()));
                                ((Button) findViewById(R.id.button_no)).setText(versionResponse.isForceUpgrade() ? getString(R.string.exit) : getString(R.string.later));
                                // The upgrade layout stays visible until the user chooses. From
                                // here, waitForSplashTimeout is reached only through onClickNo.
                                findViewById(R.id.layout_dialog).setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }

                // Shared by onError and onFailure. Closing the connection error dialog finishes
                // the splash whatever flag is passed.
                Dialogs.OnCloseListener listener = new Dialogs.OnCloseListener() {

                    @Override
                    public void onClose(final boolean ignored) {
                        ActivitySplash.this.finish();
                    }

                };

                @Override
                public void onError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConnectionErrorDialog.show(ActivitySplash.this, listener);
                        }
                    });
                }

                @Override
                public void onFailure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConnectionErrorDialog.show(ActivitySplash.this, listener);
                        }
                    });
                }
            });
        } else {
            waitForSplashTimeout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // A deferred launch reruns the whole splash path rather than calling launchPIO directly.
        if(pendingLaunch) {
            pendingLaunch = false;
            waitForSplashTimeout();
        }
    }
}
