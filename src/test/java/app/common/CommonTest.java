/*
 * Robolectric tests for the app.common helpers: error fragments, language switching, clearing the
 * session token, notification players, date formatting and email checks. Each test starts from a
 * fixed ANDROID_ID and a new DeviceSession, and checks keys in the same private preferences file
 * the helpers write. The default locale and time zone are captured when the test object is made
 * and restored after each test.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences store = context.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Written before the DeviceSession is built, so the session reads this id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        new DeviceSession(context);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    /**
     * commitNow attaches the fragment synchronously, so requireView already has a view when
     * error_title is looked up.
     */
    private View errorTitle(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView().findViewById(R.id.error_title);
    }

    @Test
    public void errorFragmentsShowTheirTitle() {
        // The network error screen hides its title, while the gradient one shows it and paints the
        // text through a LinearGradient shader.
        assertEquals(View.GONE, errorTitle(new NetworkErrorFragment()).getVisibility());
        CustomTextView title = (CustomTextView) errorTitle(new GradientErrorFragment());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(title.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void setAppLanguageStoresItAndSwitchesLocale() {
        String[] names = context.getResources().getStringArray(R.array.languages_array);
        // Arabic saves its code, takes the display name at index 1 of languages_array and flips
        // the layout to right-to-left.
        AppHelpers.setAppLanguage(context, "ar");
        assertEquals("ar", AppHelpers.getSavedLanguage(context));
        assertEquals(names[1], store.getString("LanguageName", ""));
        assertEquals(View.LAYOUT_DIRECTION_RTL, context.getResources().getConfiguration().getLayoutDirection());

        // An unknown code is still saved, but LanguageName keeps the previous entry, names[1],
        // instead of being cleared.
        AppHelpers.setAppLanguage(context, "xx");
        assertEquals("xx", AppHelpers.getSavedLanguage(context));
        assertEquals(names[1], store.getString("LanguageName", ""));

        // French maps to index 3 and brings back left-to-right layout.
        AppHelpers.setAppLanguage(context, "fr");
        assertEquals(names[3], store.getString("LanguageName", ""));
        assertEquals(View.LAYOUT_DIRECTION_LTR, context.getResources().getConfiguration().getLayoutDirection());
    }

    @Test
    public void emptyTokenClearsTheSessionButKeepsTheLanguage() {
        AppHelpers.setAppLanguage(context, "es");
        DeviceSession.storeToken("abc");
        store.edit().putString("norvaTo", "5551234567").apply();
        assertEquals("abc", DeviceSession.getToken());

        // An empty token wipes the token and the norvaTo entry, yet the language code, its display
        // name and a stored false isFirstTime survive.
        DeviceSession.storeToken("");
        assertEquals("", DeviceSession.getToken());
        assertEquals("", DeviceSession.getStoredString("norvaTo"));
        assertEquals("es", AppHelpers.getSavedLanguage(context));
        assertEquals("Español", store.getString("LanguageName", ""));
        assertFalse(store.getBoolean("isFirstTime", true));
    }

    @Test
    public void eachNotificationSoundReleasesThePlayerBeforeIt() {
        // Gives every shadow player media info for any source, so the players the helper creates
        // accept their data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AppHelpers.playNotificationSound(context, false, false);
        MediaPlayer first = AppHelpers.mediaPlayer;
        // The second call must release the first player, which the shadow reports as the END
        // state.
        AppHelpers.playNotificationSound(context, false, false);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void formatDateTimeFollowsTheClockSetting() {
        // UTC, the US locale and TIME_12_24 pin the output: 14:07 stays 14:07 in 24-hour mode and
        // becomes 2:07 PM in 12-hour mode.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("5 Mar 2024 | 14:07", DeviceSession.formatDateTime("2024-03-05 14:07:33.123"));
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("5 Mar 2024 | 2:07 PM", DeviceSession.formatDateTime("2024-03-05 14:07:33"));
        assertEquals("5 Mar 2024", DeviceSession.formatDate("2024-03-05 14:07:33"));
        // Text that doesn't parse gives an empty string from both formatters rather than an
        // exception.
        assertEquals("", DeviceSession.formatDateTime("yesterday"));
        assertEquals("", DeviceSession.formatDate("yesterday"));
    }

    @Test
    public void isValidEmail() {
        // A plus tag and a subdomain pass; a domain without a dot, a space, or an empty local part
        // fail.
        assertTrue(AppHelpers.isValidEmail("jane.doe+calls@mail.example.com"));
        assertFalse(AppHelpers.isValidEmail("jane.doe@example"));
        assertFalse(AppHelpers.isValidEmail("jane doe@example.com"));
        assertFalse(AppHelpers.isValidEmail("@example.com"));
    }
}
