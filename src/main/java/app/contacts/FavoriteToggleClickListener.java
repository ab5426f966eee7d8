/*
 * Toggles a contact's favorite state from the star on a contact row. Removing calls the
 * FavoriteManager directly, redraws the adapter and, when the favorites screen is current,
 * refreshes its empty state. Adding marks the contact and hands the save to a background task
 * whose result is observed on the main thread by a FavoriteSubscriber. In both paths the star
 * icons are set directly on the holder.
 */
package app.contacts;

import android.app.Activity;
import android.view.View;

import app.common.DeviceSession;
import app.contacts2.FavoritesFragment;
import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import contacts.Contact;
import contacts.FavoriteManager;
import contacts.FavoriteSubscriber;

import java.util.Objects;

public final class FavoriteToggleClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final Contact contact;
    public final ContactAdapter.ContactViewHolder holder;

    public FavoriteToggleClickListener(ContactAdapter contactAdapter, Contact contact, ContactAdapter.ContactViewHolder contactViewHolder) {
        this.adapter = contactAdapter;
        this.contact = contact;
        this.holder = contactViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ContactAdapter contactAdapter = this.adapter;
        Contact contact = this.contact;
        ContactAdapter.ContactViewHolder contactViewHolder = this.holder;
        Objects.requireNonNull(contactAdapter);
        // The branch follows the contact's current flag: a favorite is removed, anything else is
        // added.
        if (contact.favorite) {
            androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Remove_Favorite_From_Contact");
            // The item is looked up by the holder's current position in items, so the row's
            // present contact is the one toggled.
            contactAdapter.repository.toggleFavorite(contactAdapter.items.get(contactViewHolder.getAbsoluteAdapterPosition()));
            contactAdapter.notifyDataSetChanged();
            Activity activity = contactAdapter.activity;
            // Only when the favorites screen is the current fragment is its empty state refreshed,
            // so it reflects the removal.
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.getCurrentFragment() instanceof FavoritesFragment) {
                    ((FavoritesFragment) mainActivity.getCurrentFragment()).updateEmptyState();
                }
            }
            contactViewHolder.favIcon.setVisibility(View.INVISIBLE);
            contactViewHolder.favFocus.setImageResource(R.drawable.ic_star_white);
            return;
        }
        // The icons change before the save is started, so the star fills at once.
        contactViewHolder.favIcon.setVisibility(View.VISIBLE);
        contactViewHolder.favFocus.setImageResource(R.drawable.ic_starfull);
        FavoriteManager favoriteManager = contactAdapter.repository;
        Objects.requireNonNull(favoriteManager);
        androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Add_To_Favorite");
        // The flag is set on the in-memory contact so a rebind shows the full star even before the
        // background save finishes.
        contact.favorite = true;
        // Persists the favorite off the main thread and reports back on it
        new tasks.CallableTask<>(new com.google.android.datatransport.runtime.scheduling.jobscheduling.BackgroundCallable(favoriteManager, contact)).subscribeOn(schedulers.BackgroundSchedulers.worker).observeOn(mainthread.MainThreadSchedulers.mainThread()).subscribe(new FavoriteSubscriber(favoriteManager));
    }
}
