/*
 * Forwards each toast request, with its context, text and duration, to AppHelpers.showToast and
 * does nothing else.
 */
package util;

import android.content.Context;

import app.common.AppHelpers;

public final class MessageUtils {
    /** Shows the text as a toast; duration 0 is short, 1 long. */
    public static void show(Context context, String text, int duration) {
        AppHelpers.showToast(context, text, duration);
    }
}
