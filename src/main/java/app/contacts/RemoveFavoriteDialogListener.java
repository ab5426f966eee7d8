/*
 * Runs when Yes is pressed in the remove-favorite dialog. It unmarks the contact at the stored
 * position in the FavoriteManager, drops it from the adapter's list, updates the rows, and
 * refreshes the favorites screen's empty state when that screen is current.
 */
package app.contacts;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import app.contacts2.FavoritesFragment;
import com.quadevan.dev.MainActivity;

import java.util.Objects;

public final class RemoveFavoriteDialogListener implements DialogInterface.OnClickListener {
    public final FavoriteContactAdapter adapter;
    /**
     * Adapter position captured when the favorite button was tapped, before the dialog opened.
     */
    public final int position;

    public RemoveFavoriteDialogListener(FavoriteContactAdapter favoriteContactAdapter, int position) {
        this.adapter = favoriteContactAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FavoriteContactAdapter favoriteContactAdapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(favoriteContactAdapter);
        Log.d("tesstt", "showRemoveFavDialog: " + position);
        // toggleFavorite runs before remove because it takes the item still at that index.
        favoriteContactAdapter.repository.toggleFavorite(favoriteContactAdapter.items.get(position));
        favoriteContactAdapter.items.remove(position);
        favoriteContactAdapter.notifyItemRemoved(position);
        // Items after position move up by one, so rows from position on are marked changed and
        // rebound with their new index.
        favoriteContactAdapter.notifyItemRangeChanged(position, favoriteContactAdapter.items.size());
        Activity activity = favoriteContactAdapter.activity;
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.getCurrentFragment() instanceof FavoritesFragment) {
                ((FavoritesFragment) mainActivity.getCurrentFragment()).updateEmptyState();
            }
        }
    }
}
