/*
 * Copies WhatsApp voice and video call entries from the contacts provider into the FavoriteManager
 * store, then asks the main screen to refresh. onPerformSync runs syncCallContacts, which queries
 * Data rows by the two MIME types. Each row that has a number becomes a Contact keyed on that
 * number, and the Contact is either inserted or merged with the stored one.
 */
package app.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import app.common.DeviceSession;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.di.SharedPreferencesApplication;

import java.sql.Timestamp;
import java.util.ArrayList;

import contacts.Contact;
import contacts.FavoriteManager;

public class ContactSyncAdapter extends AbstractThreadedSyncAdapter {
  public static Context context;
  public static DeviceSession prefs;
  public static String lastSyncTimestamp;
  public static FavoriteManager callStore;
  public static ContentResolver resolver;

  /**
   * syncCallContacts reads columns by position, so this order is fixed: 1 is the row id, 2 the
   * name, 3 the number, 4 the MIME type, 7 starred and 8 times contacted.
   */
  public static final String[] projection = {
    ContactsContract.RawContacts.ACCOUNT_NAME,
    ContactsContract.CommonDataKinds.Phone._ID,
    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
    ContactsContract.CommonDataKinds.Phone.NUMBER,
    ContactsContract.Data.MIMETYPE,
    ContactsContract.RawContacts.VERSION,
    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
    ContactsContract.CommonDataKinds.Phone.STARRED,
    ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED
  };

  public ContactSyncAdapter(
      final Context context, final boolean autoInitialize, final FavoriteManager favoriteManager) {
    super(context, autoInitialize);
    this.context = context;
    this.callStore = favoriteManager;
    prefs = new DeviceSession(context);
    // Set only here, so contacts inserted by later syncs carry the time the adapter was built, not
    // the time of their own sync.
    lastSyncTimestamp = new Timestamp(System.currentTimeMillis()).toString();
    DeviceSession.getStoredString("last_timestamp");
  }

  /**
   * Reads callStore and lastSyncTimestamp, which only the constructor sets, so an adapter must
   * exist before this is called.
   */
  public static void syncCallContacts(Context context) {
    resolver = context.getContentResolver();

    String[] mimeType =
        new String[] {
          "vnd.android.cursor.item/vnd.com.whatsapp.voip.call",
          "vnd.android.cursor.item/vnd.com.whatsapp.video.call"
        };
    Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection,
        "mimetype = ? OR " + "mimetype = ?", mimeType, "display_name");

    ArrayList<Contact> callables = new ArrayList<>();

    try {
      while (cursor.moveToNext()) {
        long id = cursor.getLong(1);
        String name = cursor.getString(2);
        String contactNumber = cursor.getString(3);
        String type = cursor.getString(4);
        int favorite = cursor.getInt(7);
        int times_contacted = cursor.getInt(8);
        if (contactNumber != null) {
          // Keeps the part before any "@", e.g. "123@x" becomes "123", and that string serves as
          // both id and number.
          contactNumber = contactNumber.split("\\@")[0];
          Contact contact = new Contact();
          contact.id = contactNumber;
          contact.contactNumber = contactNumber;
          contact.favorite = favorite == 1;
          contact.contactName = name;
          // Each row fills only one of the two id fields, chosen by whether its MIME type mentions
          // video.
          if (type.contains("video")) {
            contact.whatsappVideoId = id;
          } else {
            contact.whatsappCallId = id;
          }
          callables.add(contact);
        }
      }
    } finally {
      cursor.close();
    }

    // A number with both call kinds gives two Contacts with one id. If the lookup sees the first
    // insert, the second is merged into it and the stored record ends up holding both ids.
    for (Contact contact : callables) {
      Contact c = callStore.dao.getByContactId(contact.id);
      if (c == null) {
        contact.timestamp = lastSyncTimestamp;
        callStore.dao.addAll(contact);
      } else {
        // Keep the stored ids where the new row has none (-1).
        long audioId = contact.whatsappCallId != -1 ? contact.whatsappCallId : c.whatsappCallId;
        long videoId = contact.whatsappVideoId != -1 ? contact.whatsappVideoId : c.whatsappVideoId;
        contact.whatsappVideoId = videoId;
        contact.whatsappCallId = audioId;
        // Favorite only turns on here: a stored favorite stays set even when the provider row is
        // no longer starred.
        contact.favorite = contact.favorite || c.favorite;
        callStore.dao.update(contact);
      }
    }

    // onPerformSync runs off the main thread, so the refresh is posted to the UI thread, and only
    // when the app's current activity is a MainActivity.
    try {
      if (context instanceof SharedPreferencesApplication
          && ((SharedPreferencesApplication) context).currentActivity instanceof MainActivity) {
        final MainActivity activity =
            (MainActivity) ((SharedPreferencesApplication) context).currentActivity;
        activity.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                activity.refreshAllItems();
              }
            });
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onPerformSync(
      Account account,
      Bundle extras,
      String authority,
      ContentProviderClient provider,
      SyncResult syncResult) {
    // Any exception ends the sync and counts as a soft error, so the framework retries it.
    try {
      syncCallContacts(this.context);
    } catch (Exception e) {
      syncResult.stats.numIoExceptions++;
    }
  }
}
