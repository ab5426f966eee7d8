/*
 * Sends an analytics event through AppHelpers with an empty parameter map, for events that carry
 * no data.
 */
package androidx.navigation;

import android.content.Context;

import app.common.AppHelpers;

import java.util.HashMap;

public final class EventLogger {
    /** Logs an analytics event that has no parameters. */
    public static void logEvent(Context context, String event) {
        AppHelpers.logAnalyticsEvent(context, event, new HashMap<>());
    }
}
