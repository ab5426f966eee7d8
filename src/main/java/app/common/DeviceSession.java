/*
 * Keeps a device id and the application context in static fields set by the constructor, and
 * builds date formatting, phone formatting, token storage and email launching on top of them. The
 * constructor must run before getStoredString, getToken, storeToken or formatDateTime, since they
 * read appContext. The token and language entries live in the same preferences file that
 * AppHelpers writes. formatDateTime and formatDate both parse their input through parseTimestamp
 * and return "" on any failure.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.net.NetworkInterface;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceSession {
    public static String deviceId;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public DeviceSession(Context context) {
        appContext = context;

        String id = null;
        try {
            // The wlan0 hardware address becomes the id when it can be read; if wlan0 reports no
            // address, no wlan0 is found, or the lookup throws, a generated UUID is used instead.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        id = AppHelpers.generateDeviceUuid(appContext);
                    } else {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // b & 0xFF turns the signed byte into 0 to 255, so 0xFF prints as "ff"
                            // rather than "ffffffff"; hex digits are not zero-padded, so bytes
                            // 0x0A and 0xFF give "a:ff" once the trailing colon is removed.
                            res1.append(Integer.toHexString(b & 0xFF) + ":");
                        }

                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        id = res1.toString();
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        }

        // Fall back to a generated id when no wlan0 address could be read
        if (id == null) {
            id = AppHelpers.generateDeviceUuid(appContext);
        }
        deviceId = id;

        getStoredString("token");
    }

    @NonNull
    public static String formatDateTime(String rawHistoryTime) {
        Calendar historyCalendar = Calendar.getInstance();
        TimeZone timeZone = historyCalendar.getTimeZone();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        sdf.setTimeZone(timeZone);

        String convertedHistoryTime;
        try {
            // An unparseable string yields null here, and getTime's NullPointerException gives "".
            Timestamp historyTimestamp = parseTimestamp(rawHistoryTime);
            long historyMillis = historyTimestamp.getTime();
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(historyMillis);
            // The default zone's offset is added to the parsed instant, so in a zone at UTC+2 the
            // displayed time is two hours later than the time written in the input string.
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));

            SimpleDateFormat historySdf;

            // The time part follows the device's 24-hour setting: "H:mm" has no am/pm marker,
            // while "h:mm aa" uses a 12-hour clock with one.
            if (DateFormat.is24HourFormat(appContext)) {
                historySdf = new SimpleDateFormat("d MMM yyyy | H:mm");
            } else {
                historySdf = new SimpleDateFormat("d MMM yyyy | h:mm aa");
            }

            convertedHistoryTime = historySdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            convertedHistoryTime = "";
        }
        return convertedHistoryTime;
    }

    /**
     * Uses the same parsing and offset shift as formatDateTime but outputs only the day, short
     * month name and year, and returns "" when the input can't be parsed.
     */
    public static String formatDate(String rawHistoryTime) {
        Calendar historyCalendar = Calendar.getInstance();
        TimeZone timeZone = historyCalendar.getTimeZone();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(timeZone);

        String convertedHistoryTime;
        try {
            Timestamp historyTimestamp = parseTimestamp(rawHistoryTime);
            long historyMillis = historyTimestamp.getTime();
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(historyMillis);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));

            SimpleDateFormat historySdf;

            historySdf = new SimpleDateFormat("d MMM yyyy");
            convertedHistoryTime = historySdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            convertedHistoryTime = "";
        }
        return convertedHistoryTime;
    }

    /**
     * The country code is always "+1 " and formatting always follows US rules, whatever the device
     * locale.
     */
    public static String formatPhoneNumber(String number) {
        String country = Locale.US.getCountry();
        return "+1 " + PhoneNumberUtils.formatNumber(number, country);
    }

    /**
     * A missing key and any failure, such as a null appContext, both give "".
     */
    public static String getStoredString(String key) {
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
            return preferences.getString(key, "");
        } catch (Exception ignored) {
            return "";
        }
    }

    public static String getToken() {
        return getStoredString("token");
    }

    /**
     * An empty token clears every key, writes the two language entries back and sets isFirstTime
     * to false; a non-empty token only overwrites "token". The result is always true, and a null
     * token throws.
     */
    public static Boolean storeToken(String token) {
        if (token.equals("")) {
            // Clear the stored data but keep the language settings
            SharedPreferences preferences = appContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
            // The language values are read before clear() so they can be restored afterwards.
            String language = preferences.getString("Language", "");
            String languageName = preferences.getString("LanguageName", "");
            preferences.edit().clear().apply();

            appContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE)
                    .edit()
                    .putString("Language", language).apply();
            appContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE)
                    .edit()
                    .putString("LanguageName", languageName).apply();

            appContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("isFirstTime", false).apply();

            return true;
        }

        SharedPreferences preferences = appContext.getSharedPreferences("com.quadevan.store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        editor.apply();

        return true;
    }

    public static void sendEmailViaGmail(Activity activity, String subject, String body, String[] recipients) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            emailIntent.setType("text/plain");

            List<ResolveInfo> resolveInfoList =
                    activity.getPackageManager().queryIntentActivities(emailIntent, 0);

            ResolveInfo gmailResolveInfo = null;
            // The loop has no break, so the last matching app wins; a match is a package ending in
            // ".gm" or an activity name containing "gmail".
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.activityInfo.packageName.endsWith(".gm") ||
                        resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                    gmailResolveInfo = resolveInfo;
                }
            }

            // With no match the intent stays implicit and the system picks the handler; if no app
            // can handle it, startActivity throws and the exception is printed.
            if (null != gmailResolveInfo) {
                emailIntent.setClassName(gmailResolveInfo.activityInfo.packageName, gmailResolveInfo.activityInfo.name);
            }

            activity.startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns null when parsing fails,
     * which the two formatters turn into "".
     */
    public static Timestamp parseTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date parsedDate = sdf.parse(timestamp);
            return new Timestamp(parsedDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
