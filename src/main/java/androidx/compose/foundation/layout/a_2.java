package androidx.compose.foundation.layout;

public final class a_2 {
    /**
     * A StringBuilder that starts with the given character.
     */
    public static StringBuilder a(char first) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        return builder;
    }
}
