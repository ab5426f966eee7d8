/*
 * On a click, switches the host's bottom navigation to the all-contacts tab.
 */
package androidx.navigation;

import android.view.View;

import app.contacts2.FavoritesFragment;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;

/**
 * The favorites screen's add icon: goes to the all-contacts tab to pick favorites there.
 */
public final class AddFavoriteClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;

    public AddFavoriteClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity is null once the fragment is detached, and then, as with any host other than
        // MainActivity, the click does nothing.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).bottomNavigationView.setSelectedItemId(R.id.navigation_allContacts);
        }
    }
}
