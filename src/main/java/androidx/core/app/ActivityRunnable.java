/*
 * The constructor used sets kind, and run casts owner back to that host type before acting on it.
 */
package androidx.core.app;

import android.content.Intent;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.splash.SplashActivity;

/**
 * Splash: opens the main screen and closes the splash. Main screen: once contacts may be read,
 * asks for the contact sync.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ActivityRunnable(SplashActivity activity) {
        this.kind = 0;
        this.owner = activity;
    }

    public ActivityRunnable(MainActivity activity) {
        this.kind = 1;
        this.owner = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SplashActivity splash = (SplashActivity) owner;
                splash.startActivity(new Intent(splash, MainActivity.class));
                // Finishing after the start takes the splash off the back stack, so Back on the
                // main screen does not return to it.
                splash.finish();
                return;
            // Any kind other than 0 is treated as a MainActivity owner.
            default:
                ((MainActivity) owner).syncContactsAccount();
        }
    }
}
