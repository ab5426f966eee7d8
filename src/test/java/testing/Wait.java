/*
 * Polls a condition for up to ten seconds of real time, alternating between running ten
 * milliseconds of the paused main looper and sleeping ten milliseconds so that other threads can
 * deliver their results.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, its clock going on, until a condition holds, while background work (HTTP, tasks) goes on. */
public final class Wait {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Checked after each looper step, so work posted back to the main thread has run
            // before the check; even a condition that is already true still costs one step.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }
}
