/*
 * Passes its Handler to ContentObserver and adds no onChange handling of its own.
 */
package contacts;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Hears changes of the device's contacts.
 */
public class ContactObserver extends ContentObserver {
    public ContactObserver(Handler handler) {
        super(handler);
    }
}
