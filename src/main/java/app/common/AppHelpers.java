/*
 * Collects static helpers shared across screens: analytics logging, language switching backed by a
 * shared preferences file, enabling and animating views, device id hashing, email validation,
 * notification sound playback, and dialog, snackbar and toast display. Most methods wrap their
 * work in try/catch and print or drop any exception, so callers get no failure signal.
 * setAppLanguage and getSavedLanguage use the "Language" key in the same preferences file that
 * DeviceSession reads and clears. playNotificationSound keeps its player in the static mediaPlayer
 * field, so each call ends the previous call's playback. generateDeviceUuid relies on
 * hashStringToLong to turn two strings into the two halves of a UUID.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * mediaPlayer holds the player created by the latest playNotificationSound call and is
 * replaced on each call.
 */
public class AppHelpers {
    public static MediaPlayer mediaPlayer;
    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+" +
                    "");

    /**
     * Sends the event with all params to Firebase Analytics but sends only the event name to the
     * Facebook logger; any exception, including one from a null params map, is swallowed.
     */
    public static void logAnalyticsEvent(Context context, String eventName, HashMap<String, String> params) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();

            // Each entry is removed from params right after it is copied into the bundle, so the
            // caller's map is empty once the loop finishes, and the map's iterator must support
            // remove.
            for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                bundle.putString(entry.getKey(), entry.getValue());
                it.remove();
            }
            // Log the event
            firebaseAnalytics.logEvent(eventName, bundle);

            // Facebook Analytics
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventName);
        } catch (Exception ignored) {
        }
    }

    public static void setAppLanguage(Context mcoContext, String language) {
        try {
            // save your language
            SharedPreferences preferences = mcoContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
            preferences.edit().putString("Language", language).apply();

            String[] languages = mcoContext.getResources().getStringArray(R.array.languages_array);

            // Only "en", "ar", "es" and "fr" update LanguageName, using indexes 0 to 3 of the
            // languages array in that order; any other code still saves Language and changes the
            // locale but leaves the previous LanguageName in place.
            switch (language) {
                case "en":
                    preferences.edit().putString("LanguageName", languages[0]).apply();
                    break;
                case "ar":
                    preferences.edit().putString("LanguageName", languages[1]).apply();
                    break;
                case "es":
                    preferences.edit().putString("LanguageName", languages[2]).apply();
                    break;
                case "fr":
                    preferences.edit().putString("LanguageName", languages[3]).apply();
                    break;
                default:
                    break;
            }

            // Change locale settings in the app.
            Resources resources = mcoContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // The current configuration is copied so the edits go to a fresh object, which
            // updateConfiguration then applies to the app's resources.
            Configuration conf = new Configuration(resources.getConfiguration());

            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            conf.locale = locale;

            // Layout direction follows the locale, so "ar" switches layouts to right to left and
            // "en", "es" and "fr" to left to right.
            conf.setLayoutDirection(locale);

            resources.updateConfiguration(conf, dm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A disabled view is drawn at half opacity; enableView restores full opacity, so the two are
     * meant to be used as a pair.
     */
    public static void disableView(View view) {

        try {
            view.setEnabled(false);
            view.setAlpha(0.5F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enableView(View view) {
        try {
            view.setEnabled(true);
            view.setAlpha(1F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when setAppLanguage has never stored a language.
     */
    public static String getSavedLanguage(Context MCOContext) {
        SharedPreferences sharedPreferences = MCOContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
        return sharedPreferences.getString("Language", "");
    }

    /**
     * Each of the 13 build properties contributes one digit, so a brand of 6 characters adds 6 and
     * a model of 12 characters adds 2; with the two leading digits the base is always 15
     * characters long.
     */
    public static String generateDeviceUuid(Context context) {
        // "15" followed by the last digit of the length of several build properties
        String deviceIdBase = "1" + "5" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.SUPPORTED_ABIS[0].length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;

        String secureStringId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The base and ANDROID_ID are hashed separately and become the most and least significant
        // 64 bits of the UUID, so a device gets the same result as long as its build properties
        // and ANDROID_ID don't change.
        long deviceId = hashStringToLong(deviceIdBase);
        long secureId = hashStringToLong(secureStringId);

        // Combine into a single 128-bit number (16 bytes)
        return new UUID(deviceId, secureId).toString();
    }

    /**
     * Computes a 64-bit polynomial hash: starting from a fixed seed, each character multiplies the
     * running value by 31 and adds the char code, and overflow wraps silently. An empty string
     * returns the seed itself, and "A" (code 65) returns 31 × 1125899906842597 + 65 =
     * 34902897112120572. str must not be null.
     */
    public static long hashStringToLong(String str) {
        long h = 1125899906842597L;
        int len = str.length();

        for (int i = 0; i < len; i++) {
            h = 31 * h + str.charAt(i);
        }
        return h;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();

            // With no focused view there is no window token to pass, so the keyboard is left as it
            // is.
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * matches() requires the whole string to fit the pattern, not just a substring of it; a null
     * email throws.
     */
    public static boolean isValidEmail(final String email) {
        return EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * Stops and releases the current player and creates a new one, falling back to the default
     * ringtone. It starts playback only when playIfVibrate is true and the ringer is in normal mode.
     */
    public static void playNotificationSound(Context context, boolean playIfVibrate, boolean looping) {
        try {
            // The previous player is stopped and released before the field is overwritten, so its
            // native resources are freed and its sound does not keep playing.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (null != mediaPlayer) {
                mediaPlayer.release();
            }

            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // MediaPlayer.create returns null when the resource can't be prepared, so the default
            // ringtone is tried next; if that also fails, setLooping throws, the exception is only
            // logged, and mediaPlayer stays null.
            mediaPlayer = MediaPlayer.create(context, R.raw.ringslyfoneslyguard);
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            }
            mediaPlayer.setLooping(looping);
            if (playIfVibrate) {
                // Silent and vibrate modes leave the new player unstarted, and a ringer mode
                // outside these three cases also plays nothing.
                switch (mAudioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        mediaPlayer.start();
                        break;
                }
            } else {
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        } catch (Exception e) {
            Log.d("GlobalFunctions", "playNotification: error" + e);
        }
    }

    public static void shakeView(Activity activity, View view) {
        try {
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            view.startAnimation(shake);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertDialog(Activity activity, String title, String message) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // A null title leaves the dialog without a title.
            if (title != null) dialog.setTitle(title);
            dialog.setMessage(message);

            // The shared OK listener does nothing, so tapping the button only closes the dialog.
            dialog.setPositiveButton(R.string.label_ok, OkClickListener.INSTANCE);

            AlertDialog dialogs = dialog.create();
            // A finishing activity's window is going away and showing a dialog on it can fail, so
            // in that case the dialog is built but not shown.
            if (!activity.isFinishing()) {
                dialogs.show();
            }
        } catch (Exception ignored) {
        }
    }

    public static void showSnackbar(View view, String msg) {
        try {
            // msg is inserted into the HTML as is, so any markup or < characters in it are parsed
            // rather than shown literally; the font tag makes the text white.
            String message = "<font color=\"#ffffff\">" + msg + "</font>";
            Spanned formattedMessage;
            // The two-argument Html.fromHtml exists from API 24 on, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                formattedMessage = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
            } else {
                formattedMessage = Html.fromHtml(message);
            }

            final Snackbar snackbar = Snackbar.make(view, formattedMessage, Snackbar.LENGTH_LONG);

            // The Dismiss action hides the snackbar before its long duration runs out.
            snackbar.setAction("Dismiss", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Empty messages are skipped; a null message throws inside the try and is swallowed, so it
     * also shows nothing.
     */
    public static void showToast(Context context, String message, int duration) {
        try {
            if (!message.equals("")) {
                Toast.makeText(context, message, duration).show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The gradient runs from the origin to a point as wide as the current text and as far down as
     * the text size, so it spans the text as measured now, and CLAMP repeats the end colours past
     * that point. The caller still has to set the returned shader on the view's paint.
     */
    public static Shader createTextGradient(CustomTextView textView) {
        return new LinearGradient(
                0f, 0f,
                textView.getPaint().measureText(textView.getText().toString()),
                textView.getTextSize(),
                new int[]{
                        Color.parseColor("#2bd7a9"),
                        Color.parseColor("#acf89f")
                },
                null,
                Shader.TileMode.CLAMP);
    }
}
