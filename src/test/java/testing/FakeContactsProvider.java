/*
 * Answers contact queries for code under test from a single in-memory SQLite table. Tests call
 * install, which registers the provider under the contacts authority, and then add rows. A phone
 * lookup URI is answered by matching its last path segment against each row's number and returning
 * the distinct matching contact ids; every other query reads the table directly with the caller's
 * projection, selection and order.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

/**
 * The device's contacts for tests: Data rows (a contact's phone, WhatsApp call and video rows) in
 * an in-memory table, found through the Data table and the phone lookup.
 */
public class FakeContactsProvider extends ContentProvider {
    public static final String CALL = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";
    public static final String VIDEO = "vnd.android.cursor.item/vnd.com.whatsapp.video.call";
    private SQLiteDatabase db;
    /** The cursor of the last Data query, to check that its reader closed it. */
    public Cursor lastQuery;

    public static FakeContactsProvider install() {
        return Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory and goes away with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT,"
                + " mimetype TEXT, account_name TEXT, version INTEGER, starred INTEGER, times_contacted INTEGER)");
        return true;
    }

    /** Adds a Data row and returns its id. */
    public long add(long contactId, String name, String number, String mimeType, boolean starred) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("display_name", name);
        values.put("data1", number);
        values.put("mimetype", mimeType);
        // Every row gets the same account name, version 1 and a zero contact count, so tests
        // choose only the contact, name, number, type and star.
        values.put("account_name", "WhatsApp");
        values.put("version", 1);
        // Stored as 1 or 0 because the starred column holds an integer.
        values.put("starred", starred ? 1 : 0);
        values.put("times_contacted", 0);
        return db.insert("data", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Lookup URIs are recognised by their prefix, since the number to find is appended as the
        // last path segment.
        if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
            String number = uri.getLastPathSegment();
            java.util.List<String> ids = new java.util.ArrayList<>();
            // -1 starts the IN list, so the list has a value even when no row matches; each match
            // then adds one ? to line up with its id in the arguments.
            StringBuilder marks = new StringBuilder("-1");
            try (Cursor all = db.query("data", new String[]{"contact_id", "data1"}, null, null, null, null, null)) {
                while (all.moveToNext()) {
                    // Only the part before the first @ is compared, so a number stored with an @
                    // suffix still matches; PhoneNumberUtils.compare also lets the same number
                    // written in different formats match.
                    if (PhoneNumberUtils.compare(number, all.getString(1).split("@")[0])) {
                        ids.add(all.getString(0));
                        marks.append(",?");
                    }
                }
            }
            // DISTINCT collapses the several rows one contact can have (phone, call and video)
            // into a single id.
            return db.rawQuery("SELECT DISTINCT contact_id FROM data WHERE contact_id IN (" + marks + ")", ids.toArray(new String[0]));
        }
        // Any other URI reads the data table directly; the cursor is kept so a test can check it
        // was closed, while closing it stays with the caller.
        return lastQuery = db.query("data", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes through the resolver change nothing; rows come only from add.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
