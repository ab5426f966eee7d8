package androidx.appcompat.view;

public final class a_2 {
    /** The two strings joined. */
    public static String a(String first, String second) {
        return first + second;
    }
}
