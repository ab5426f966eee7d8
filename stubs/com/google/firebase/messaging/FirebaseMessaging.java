// Stand-in for Firebase Cloud Messaging, which is not served here: it hands out one registration
// token per install, kept in the app's preferences, and receives no messages.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.common.DeviceSession;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * A random local token, returned at once; real Firebase gets one from its servers.
     */
    public Task<String> getToken() {
        SharedPreferences preferences = DeviceSession.appContext.getSharedPreferences("firebase.messaging", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
