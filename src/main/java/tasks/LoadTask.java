/*
 * Tracks one background load through two public flags, which cancel sets to cancelled and not
 * running.
 */
package tasks;

/**
 * A load that runs in the background until it ends or is cancelled.
 */
public class LoadTask {
    public boolean running;
    public boolean cancelled;

    public void cancel(boolean mayInterrupt) {
        cancelled = true;
        running = false;
    }
}
