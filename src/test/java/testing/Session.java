/*
 * Prepares a test as a signed-in user of whatever backend ApiClient points at. device readies the
 * permission provider, the device id and a DeviceSession; signUp and signIn create the account and
 * sign it in; subscribe then acts for that account. signIn has to run before subscribe, because
 * subscribe reads the token that signIn stored through DeviceSession.
 */
package testing;

import android.provider.Settings;

import app.common.DeviceSession;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.quadevan.dev.subscriptions.model.UserDetails;
import com.quadevan.dev.user.model.Subscription;
import com.quadevan.dev.user.model.UserProfile;

import network.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A user of the backend replacement, signed up and signed in on this device. */
public final class Session {
    /** This device, as the platform sets it up: its id, and the providers it starts. */
    public static void device() {
        // The provider is set up only while its static context is not the application, so repeated
        // calls skip it.
        if (TedPermissionProvider.context != RuntimeEnvironment.getApplication()) {
            Robolectric.setupContentProvider(TedPermissionProvider.class, "com.quadevan.dev.tedpermissionprovider");
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The DeviceSession is built and not kept; the token calls below are static.
        new DeviceSession(RuntimeEnvironment.getApplication());
    }

    public static void signUp(String first, String last, String email, String password) throws Exception {
        // The response is not checked, so an email that is already taken goes unnoticed here and
        // the later sign-in decides.
        new ApiClient().service.userSignup(new UserProfile(first, last, email, password)).execute();
    }

    /** Saves a card for the signed-in user and buys the plan with that id. */
    public static void subscribe(int planId, String planName) throws Exception {
        // Needs a stored token, so signIn must already have run in this test.
        String auth = "Token " + DeviceSession.getToken();
        // The card is saved first because the backend replacement refuses a subscription for a
        // user with no card.
        new ApiClient().service.updatePayment(auth, new UserDetails("tok_visa_4242_12_2040")).execute();
        new ApiClient().service.buySubscription(auth, new Subscription(planId, planName)).execute();
    }

    /** Signs up and stores the token, as a sign-in does. */
    public static String signIn(String first, String last, String email, String password) throws Exception {
        // device runs first, so the provider, the id and the DeviceSession are in place before the
        // token is stored.
        device();
        signUp(first, last, email, password);
        // A failed sign-in gives a null body, so getToken would throw here rather than return.
        String token = new ApiClient().service.userSignin(new UserProfile(email, password)).execute().body().getToken();
        DeviceSession.storeToken(token);
        return token;
    }
}
