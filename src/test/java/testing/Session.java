package testing;

import android.provider.Settings;

import app.common.DeviceSession;

import com.quadevan.dev.user.model.UserProfile;

import network.ApiClient;

import org.robolectric.RuntimeEnvironment;

/** A user of the backend replacement, signed up and signed in on this device. */
public final class Session {
    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        new DeviceSession(RuntimeEnvironment.getApplication());
    }

    public static void signUp(String first, String last, String email, String password) throws Exception {
        new ApiClient().service.userSignup(new UserProfile(first, last, email, password)).execute();
    }

    /** Signs up and stores the token, as a sign-in does. */
    public static String signIn(String first, String last, String email, String password) throws Exception {
        device();
        signUp(first, last, email, password);
        String token = new ApiClient().service.userSignin(new UserProfile(email, password)).execute().body().getToken();
        DeviceSession.storeToken(token);
        return token;
    }
}
