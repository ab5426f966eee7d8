/*
 * Reacts to updates of the contact list for whichever of two fragments the constructor stored.
 * Both fragments hide their progress bar once data arrives.
 */
package app.contacts2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.contacts.ContactSectionFilter;

import contacts.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the store's contacts in letter sections on the all-contacts screen, and its favorites as
 * cards on the favorites screen.
 */
public final class ContactsLiveDataObserver implements Observer<List<Contact>> {
    public final int kind;
    public final Object owner;

    public ContactsLiveDataObserver(ContactListFragment fragment) {
        this.kind = 0;
        this.owner = fragment;
    }

    public ContactsLiveDataObserver(FavoritesFragment fragment) {
        this.kind = 1;
        this.owner = fragment;
    }

    @Override
    public void onChanged(List<Contact> contacts) {
        // A null list is treated as empty, so neither branch sees null.
        List<Contact> items = contacts == null ? new ArrayList<>() : contacts;
        switch (kind) {
            case 0:
                ContactListFragment list = (ContactListFragment) owner;
                list.progressBar.setVisibility(View.GONE);
                // Grouping is skipped for an empty list, and the new sections replace the
                // adapter's old ones.
                list.contactsAdapter.sections = items.isEmpty() ? new ArrayList<>() : list.groupContactsByLetter(items);
                // Re-applies the current search box text, so an active search stays filtered after
                // new data arrives.
                new ContactSectionFilter(list.contactsAdapter).filter(list.searchBox.getText());
                return;
            default:
                FavoritesFragment favorites = (FavoritesFragment) owner;
                favorites.progressBar.setVisibility(View.GONE);
                // The view model and the adapter hold the same list instance.
                favorites.viewModel.favoriteList = items;
                favorites.favoritesAdapter.items = items;
                favorites.favoritesAdapter.notifyDataSetChanged();
                // Runs after the adapter update, so the empty view reflects the new list.
                favorites.updateEmptyState();
        }
    }
}
