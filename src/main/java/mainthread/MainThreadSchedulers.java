/*
 * Gives an Executor that posts each task to the main looper's queue; each call makes a new
 * Handler.
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadSchedulers {
    /** Runs work on the main thread. */
    public static Executor mainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
