/*
 * Shares one cached thread pool, which starts threads as needed and reuses idle ones.
 */
package schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundSchedulers {
    /** Runs work off the main thread. */
    public static final Executor worker = Executors.newCachedThreadPool();
}
