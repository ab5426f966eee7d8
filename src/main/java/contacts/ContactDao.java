/*
 * A SQLite helper over one contacts table that also holds two LiveData lists. values() maps a
 * Contact to a row and query() maps rows back. Each write then calls refresh(), whose postValue
 * calls let writes run on a worker thread, as FavoriteManager's do.
 */
package contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts table of the device's local store. Every write refreshes the contacts and the
 * favorites that getContacts() and getFavorites() publish, sorted by name.
 */
public class ContactDao extends SQLiteOpenHelper {
    private final MutableLiveData<List<Contact>> contacts = new MutableLiveData<>();
    private final MutableLiveData<List<Contact>> favorites = new MutableLiveData<>();

    public ContactDao(Context context) {
        // Version 1 of contacts.db; onCreate runs only when the file doesn't exist yet.
        super(context, "contacts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (id TEXT PRIMARY KEY, number TEXT, name TEXT, favorite INTEGER,"
                + " call_id INTEGER, video_id INTEGER, timestamp TEXT, tag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("id", contact.id);
        values.put("number", contact.contactNumber);
        values.put("name", contact.contactName);
        // SQLite has no boolean type, so favorite is stored as 1 or 0; query() reads only 1 back
        // as true.
        values.put("favorite", contact.favorite ? 1 : 0);
        values.put("call_id", contact.whatsappCallId);
        values.put("video_id", contact.whatsappVideoId);
        values.put("timestamp", contact.timestamp);
        values.put("tag", contact.tag);
        return values;
    }

    private List<Contact> query(String selection, String[] args) {
        List<Contact> result = new ArrayList<>();
        // A null selection reads every row; the ordering ignores case, so "bob" sorts before
        // "Carl", and the try block closes the cursor even when a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query("contacts", null, selection, args, null, null, "name COLLATE NOCASE")) {
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                contact.contactNumber = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                contact.contactName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                contact.favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) == 1;
                contact.whatsappCallId = cursor.getLong(cursor.getColumnIndexOrThrow("call_id"));
                contact.whatsappVideoId = cursor.getLong(cursor.getColumnIndexOrThrow("video_id"));
                contact.timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
                contact.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                result.add(contact);
            }
        }
        return result;
    }

    public Contact getByContactId(String id) {
        List<Contact> found = query("id = ?", new String[]{id});
        // id is the primary key, so at most one row matches; the result is null when none does.
        return found.isEmpty() ? null : found.get(0);
    }

    public void addAll(Contact... newContacts) {
        for (Contact contact : newContacts) {
            // CONFLICT_REPLACE turns an insert with an existing id into a replacement of that row
            // instead of a failure.
            getWritableDatabase().insertWithOnConflict("contacts", null, values(contact), SQLiteDatabase.CONFLICT_REPLACE);
        }
        // One refresh covers the whole batch; with no arguments nothing is written, but both lists
        // are still re-read.
        refresh();
    }

    public void update(Contact contact) {
        getWritableDatabase().update("contacts", values(contact), "id = ?", new String[]{contact.id});
        refresh();
    }

    /** Reads both lists again and publishes them. */
    public void refresh() {
        // The queries run on the calling thread; postValue hands the results to the main thread,
        // so this works from a worker.
        contacts.postValue(query(null, null));
        favorites.postValue(query("favorite = ?", new String[]{"1"}));
    }

    public LiveData<List<Contact>> getContacts() {
        // getValue() stays null until the posted list reaches the main thread, so observers get it
        // only after that hop.
        if (contacts.getValue() == null) {
            contacts.postValue(query(null, null));
        }
        return contacts;
    }

    public LiveData<List<Contact>> getFavorites() {
        if (favorites.getValue() == null) {
            favorites.postValue(query("favorite = ?", new String[]{"1"}));
        }
        return favorites;
    }
}
