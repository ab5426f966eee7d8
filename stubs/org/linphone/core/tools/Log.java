// Stand-in for the Linphone VoIP engine, which is not served here: part of a plain engine that keeps
// accounts, auth infos, calls and listeners in memory and tells its listeners, on iterate(), of the
// registration and call state changes that follow from the calls made on it. No SIP is spoken.
package org.linphone.core.tools;

/** The engine's logger; it writes to Android's log under the tag "Linphone". */
public final class Log {
    private static String join(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    /**
     * Only i and e exist here; Linphone's Log also offers d and w.
     */
    public static void i(Object... parts) {
        android.util.Log.i("Linphone", join(parts));
    }

    public static void e(Object... parts) {
        android.util.Log.e("Linphone", join(parts));
    }
}
