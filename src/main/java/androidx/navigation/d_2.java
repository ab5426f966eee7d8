package androidx.navigation;

import android.content.Context;

import app.common.AppHelpers;

import java.util.HashMap;

public final class d_2 {
    /** Logs an analytics event that has no parameters. */
    public static void a(Context context, String event) {
        AppHelpers.logAnalyticsEvent(context, event, new HashMap<>());
    }
}
