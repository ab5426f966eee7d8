/*
 * Multiplies base by scale, then adds offset and extra.
 */
package androidx.compose.ui.graphics;

public final class e_2 {
    public static int a(int base, int scale, int offset, int extra) {
        // Example: a(3, 4, 2, 1) = 12 + 3 = 15.
        return base * scale + offset + extra;
    }
}
