/*
 * Starts the app the way the launcher would, with the backend replacement running, then follows
 * the splash screen through to the main screen and checks which tab is selected and which fragment
 * is showing. The main looper is paused, so the test runs it itself: first with the clock moved a
 * second ahead so the splash can start the next activity, then again after the main activity is
 * set up.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.norvato.NorvaToFragment;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import testing.BackendRule;
import testing.Screen;

/**
 * The app's start: the launcher's activity under Robolectric with the backend replacement on
 * loopback, then the main screen it opens. Each screen is written as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void launcherOpensTheMainScreenOnTheNumberTab() throws Exception {
        // The device id is set before any activity starts, so start-up code that reads ANDROID_ID
        // finds a value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The launch intent comes from the package manager, so the splash gets the action and
        // category that a real launch gives it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Screen.save(splash, "splash");

        // With the looper paused nothing posted runs on its own; idleFor moves the clock a second
        // ahead and runs whatever falls due, and that must include the splash starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Robolectric records started activities instead of launching them, so the main activity
        // is built below from this recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Once it has started the main screen, the splash finishes itself.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what the main activity posted during setup, so the checks below see the state after
        // it has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom navigation opens on the number tab, and the fragment shown for that tab is a
        // resumed NorvaToFragment.
        assertEquals(R.id.navigation_sly_number, main.bottomNavigationView.getSelectedItemId());
        assertTrue(main.getCurrentFragment() instanceof NorvaToFragment);
        assertTrue(main.getCurrentFragment().isResumed());
        Screen.save(main, "main");
    }
}
