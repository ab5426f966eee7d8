/*
 * Robolectric tests of the splash screen and the main screen: choosing language and background,
 * bottom-navigation tabs and back handling, the notification bell and its broadcast receivers,
 * deep links, FCM device registration, contact account sync, right-to-left layout and the
 * contacts-permission result. setUp gives every test a device-only session, and tests that need a
 * user sign in on top of it. The looper is paused, so each action is followed by idling or by
 * Wait.until. Default locale and saved language are shared across tests, so tests that change them
 * set them back at the end.
 */
package com.quadevan.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.common.AppHelpers;
import app.common.DeviceSession;
import app.contacts2.FavoritesFragment;
import app.norvato.NorvaToFragment;

import com.quadevan.dev.dialer.ui.DialFragment;
import com.quadevan.dev.messageAndcalls.ui.MessageAndCallsActivity;
import com.quadevan.dev.profile.UserProfileActivity;
import com.quadevan.dev.profile.ui.AccountDetails;
import com.quadevan.dev.splash.SplashActivity;
import com.quadevan.dev.subscriptions.SeePlansActivity;
import com.quadevan.dev.user.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import network.ApiClient;
import testing.BackendRule;
import testing.Session;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * The application context shared by the tests, used for preferences, broadcasts, system
     * services and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Session.device();
    }

    /**
     * Returns the resource id the splash layout's background drawable was created from, so a test
     * can compare it with an R.drawable id instead of with drawable objects.
     */
    private static int background(SplashActivity splash) {
        return shadowOf(splash.splashLayout.getBackground()).getCreatedFromResId();
    }

    @Test
    public void splashPicksTheLanguageAndBackgroundThenOpensTheMainScreen() {
        // With a French device locale and no saved language, the splash screen saves fr and uses
        // the day background.
        Locale.setDefault(Locale.FRANCE);
        SplashActivity french = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("fr", AppHelpers.getSavedLanguage(app));
        assertEquals(R.drawable.gradient_background, background(french));
        // The splash screen starts MainActivity after a delay, and moving the paused clock on one
        // second is enough for that start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(french).getNextStartedActivity().getComponent().getClassName());

        Locale.setDefault(Locale.GERMANY);
        // A saved language wins over the device locale: es stays saved even though the locale is
        // German.
        AppHelpers.setAppLanguage(app, "es");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("es", AppHelpers.getSavedLanguage(app));
        // Clearing the preference store removes the saved language. The German locale then makes
        // the splash screen save en as the fallback.
        app.getSharedPreferences("com.quadevan.store", 0).edit().clear().apply();
        Locale.setDefault(Locale.GERMANY);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("en", AppHelpers.getSavedLanguage(app));
        // Sets the default locale back so later tests are not run in a German locale.
        Locale.setDefault(Locale.US);
    }

    @Test
    @Config(qualifiers = "night")
    public void splashAtNightIsDark() {
        // The night qualifier makes the splash screen pick the black gradient instead of the day
        // one.
        assertEquals(R.drawable.gradient_background_black, background(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /**
     * Builds MainActivity with an optional intent and idles once so the first tab's fragment
     * transaction has been committed before the caller looks at it.
     */
    private static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tabsAndBack() {
        MainActivity main = main(null);
        // Each tab change is idled so the fragment swap is committed before getCurrentFragment is
        // checked.
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof FavoritesFragment);
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_dialer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof DialFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dialer") == main.getCurrentFragment());

        // Back from another tab returns to NorvaToFragment without finishing. Only a second back
        // press, made on that tab, finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof NorvaToFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Opening with a planStarted extra starts on NorvaToFragment. Passing result code 1 with
        // RESULT_OK then brings the user back there from the dialer tab.
        MainActivity fromPlan = main(new Intent(app, MainActivity.class).putExtra("planStarted", "Monthly Plan"));
        assertTrue(fromPlan.getCurrentFragment() instanceof NorvaToFragment);
        fromPlan.bottomNavigationView.setSelectedItemId(R.id.navigation_dialer);
        shadowOf(Looper.getMainLooper()).idle();
        fromPlan.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fromPlan.getCurrentFragment() instanceof NorvaToFragment);
    }

    /**
     * Looks items up in the options menu Robolectric last recorded for the activity, which changes
     * when the menu is rebuilt.
     */
    private static MenuItem item(MainActivity main, int id) {
        return shadowOf(main).getOptionsMenu().findItem(id);
    }

    @Test
    public void theBellShowsUnreadMessagesAndOpensThem() {
        // A stored unread count of 2 makes the bell load ic_bellnotification when the menu is
        // first built.
        app.getSharedPreferences("com.quadevan.store", 0).edit().putInt("slyNotification", 2).apply();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem bell = item(main, R.id.notification_main_icon);
        assertEquals(R.drawable.ic_bellnotification, shadowOf(bell.getIcon()).getCreatedFromResId());

        // Opening the bell starts MessageAndCallsActivity, sets the count to 0 and switches the
        // icon to ic_notification_icon.
        main.onOptionsItemSelected(bell);
        assertEquals(MessageAndCallsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("com.quadevan.store", 0).getInt("slyNotification", -1));
        assertEquals(R.drawable.ic_notification_icon, shadowOf(bell.getIcon()).getCreatedFromResId());

        // A notification broadcast switches the bell back to the unread icon without the menu
        // being rebuilt.
        app.sendBroadcast(new Intent("notification"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_bellnotification, shadowOf(item(main, R.id.notification_main_icon).getIcon()).getCreatedFromResId());

        main.onOptionsItemSelected(item(main, R.id.profile_main_icon));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After the menu is rebuilt, exactly two receivers must be registered for the notification
        // action; a count that grew with each rebuild would fail this check.
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app).getReceiversForIntent(new Intent("notification")).size());

        // The Favorites tab makes its own toolbar the action bar; the main toolbar keeps its menu.
        for (int tab : new int[] {R.id.navigation_contacts, R.id.navigation_dialer, R.id.navigation_allContacts}) {
            main.bottomNavigationView.setSelectedItemId(tab);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The item is read from the main toolbar's own menu, because that toolbar is no longer the
        // action bar after the Favorites tab.
        MenuItem shown = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.notification_main_icon);
        main.onOptionsItemSelected(shown);
        assertEquals(R.drawable.ic_notification_icon, shadowOf(shown.getIcon()).getCreatedFromResId());
        app.sendBroadcast(new Intent("notification"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_bellnotification, shadowOf(shown.getIcon()).getCreatedFromResId());
        screen.destroy();
        // Destroying the activity must remove every notification receiver it registered.
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent("notification")).size());
    }

    @Test
    public void aDynamicLinkLeadsToThePlans() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://quadevan.com/plans")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The link is resolved through the package manager, so the manifest itself has to send
        // this browsable link to MainActivity.
        link.setComponent(new ComponentName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        MainActivity main = main(link);
        // Each poll takes one started intent off the queue and stops at the SeePlansActivity
        // intent, so other intents started first do not fail the test.
        Wait.until(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && SeePlansActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(main.getCurrentFragment() instanceof NorvaToFragment);

        MainActivity plain = main(null);
        // A launch with no link must not start any activity.
        assertEquals(null, shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void resumingAsksForFcmDevicesOncePerSignIn() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        MainActivity main = main(null);
        // fcmTokenSent is set after the token is sent, and the backend must then list exactly one
        // device for this user.
        Wait.until(() -> main.fcmTokenSent);
        Wait.until(() -> devices() == 1);
        // Resuming with a user also turns on automatic contacts sync for the app's account and
        // asks for at least one sync.
        Account account = AccountManager.get(app).getAccountsByType("quadevan.com")[0];
        assertTrue(ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY));
        assertTrue(ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncRequests > 0);
    }

    @Test
    public void anotherUserSigningInThroughTheProfileRegistersTheirDevice() throws Exception {
        Session.signIn("Jane", "Doe", "jane@example.com", "secret123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // The first user's device is registered first, so the checks after the user switch are
        // about the second account.
        Wait.until(() -> main.fcmTokenSent && devices() == 1);
        AccountDetails details = Robolectric.buildActivity(AccountDetails.class).setup().get();
        Wait.until(() -> details.devicesLoaded);
        // Signing out in AccountDetails ends the first user's session before a second account is
        // created.
        details.findViewById(R.id.btn_sign_out).performClick();
        Wait.until(details::isFinishing);
        Session.signUp("Bob", "Ray", "bob@example.com", "secret456");

        main.onOptionsItemSelected(item(main, R.id.profile_main_icon));
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing the main activity while the profile and login screens are shown matches leaving
        // it, so the resume below runs its resume-time work again.
        screen.pause();
        Intent toProfile = shadowOf(main).getNextStartedActivityForResult().intent;
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, toProfile).setup().get();
        profile.findViewById(R.id.lin_logIn).performClick();
        Intent toLogin = shadowOf(profile).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.binding.emailField.setText("bob@example.com");
        login.binding.passwordField.setText("secret456");
        login.binding.loginButton.performClick();
        Wait.until(login::isFinishing);
        // The profile screen finishes once it gets the login result, and its result code is then
        // passed on to the main activity's request.
        shadowOf(profile).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(profile.isFinishing());

        shadowOf(main).receiveResult(toProfile, shadowOf(profile).getResultCode(), null);
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof NorvaToFragment);
        // After resuming, the token is sent again for the newly signed-in user, whose device list
        // must hold one entry and whose profile must carry the new name.
        Wait.until(() -> main.fcmTokenSent && devices() == 1);
        assertEquals("Bob", new ApiClient().service.profileForUser("Token " + DeviceSession.getToken()).execute().body().getFirstName());
    }

    @Test
    public void arabicLaysTheMainScreenOutRightToLeft() {
        // Setting ar as the saved language before building the activity makes the whole window lay
        // out right to left. Both the language and the locale are set back afterwards.
        AppHelpers.setAppLanguage(app, "ar");
        MainActivity main = main(null);
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
        AppHelpers.setAppLanguage(app, "en");
        Locale.setDefault(Locale.US);
    }

    /**
     * Counts the signed-in user's FCM devices on the backend, wrapping IOException so the call can
     * run inside a Wait.until lambda.
     */
    private static int devices() {
        try {
            return new ApiClient().service.getFcmDevices("Token " + DeviceSession.getToken()).execute().body().size();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theContactsPermissionResultSyncsOnlineAndWarnsOffline() {
        MainActivity main = main(null);
        Account account = AccountManager.get(app).getAccountsByType("quadevan.com")[0];
        // The sync count is read before the call so the test can check that exactly one new sync
        // request is added.
        int requests = ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncRequests;
        // While a network is active, a granted READ_CONTACTS result for request code 2 asks for
        // one contacts sync.
        main.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests + 1, ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncRequests);

        // With no active network, the same granted result shows an alert dialog instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
    }
}
