/*
 * Owns one ContactDao and flips favorites through it on a background worker.
 */
package contacts;

import android.content.Context;

import schedulers.BackgroundSchedulers;

/**
 * The device's store of WhatsApp contacts and favorites.
 */
public class FavoriteManager {
    public final ContactDao dao;

    public FavoriteManager(Context context) {
        dao = new ContactDao(context);
    }

    /** Adds the contact to the favorites, or removes it, and saves that off the main thread. */
    public void toggleFavorite(Contact contact) {
        // The flag flips at once in memory; the row write and the republished lists follow later
        // on the worker.
        contact.favorite = !contact.favorite;
        BackgroundSchedulers.worker.execute(() -> dao.update(contact));
    }
}
