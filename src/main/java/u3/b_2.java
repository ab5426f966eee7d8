package u3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a field that holds a disposable; DISPOSED marks a field that was disposed.
 */
public enum b_2 implements q3.c_2 {
    DISPOSED;

    /**
     * Sets the field once. A field already set keeps its value and the new disposable is
     * disposed.
     */
    public static boolean c(AtomicReference<q3.c_2> field, q3.c_2 d) {
        if (field.compareAndSet(null, d)) {
            return true;
        }
        d.dispose();
        return false;
    }

    /**
     * Disposes what the field holds and marks it disposed; returns false if it already was.
     */
    public static boolean a(AtomicReference<q3.c_2> field) {
        q3.c_2 current = field.getAndSet(DISPOSED);
        if (current == DISPOSED) {
            return false;
        }
        if (current != null) {
            current.dispose();
        }
        return true;
    }

    @Override
    public void dispose() {
    }
}
