package u3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a field that holds a disposable; DISPOSED marks a field that was disposed.
 */
public enum b_2 implements q3.c_2 {
    DISPOSED;

    /**
     * Replaces what the field holds. A field already disposed stays DISPOSED and the new
     * disposable is disposed.
     */
    public static boolean c(AtomicReference<q3.c_2> field, q3.c_2 d) {
        for (;;) {
            q3.c_2 current = field.get();
            if (current == DISPOSED) {
                d.dispose();
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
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
