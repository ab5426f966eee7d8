/*
 * Acts as one click listener shared by two screens. The constructor used stores a type code that
 * selects the action: 0 for the favorites screen and 1 for the dial screen.
 */
package app.contacts2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.dialer.ui.DialFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(FavoritesFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    public ClickDispatcher(DialFragment fragment) {
        this.type = 1;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Arrow cases do not fall through.
        switch (this.type) {
            case 0 -> {
                Fragment fragment = (FavoritesFragment) this.target;
                // Only a MainActivity host is switched to the all-contacts tab; with any other
                // host the click does nothing.
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).bottomNavigationView.
                            setSelectedItemId(R.id.navigation_allContacts);
                }
            }
            case 1 -> {
                DialFragment dialFragment = (DialFragment) this.target;
                String number = dialFragment.binding.dialNumberText.getText().toString();
                // Drops the last character only when two or more remain: "123" becomes "12", while
                // "5" and "" stay unchanged. Each tap also vibrates for 50 ms.
                String shortened = number.length() > 1 ? number.substring(0, number.length() - 1) : number;
                dialFragment.binding.dialNumberText.setText(shortened);
                dialFragment.vibrator.vibrate(50L);
            }
        }
    }
}
