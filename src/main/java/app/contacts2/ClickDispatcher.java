package app.contacts2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.R;
import com.quadevan.dev.dialer.ui.DialFragment;
import com.stripe.android.paymentsheet.PaymentOptionsActivity;
import com.stripe.android.paymentsheet.ui.BaseSheetActivity;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.stripe.android.stripe3ds2.views.InformationZoneView;

/**
 * One listener class for several unrelated targets. The constructor used fixes type, and type
 * picks the branch in onClick.
 */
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

    public ClickDispatcher(PaymentOptionsActivity activity) {
        this.type = 2;
        this.target = activity;
    }

    public ClickDispatcher(PrimaryButton.UIState state) {
        this.type = 3;
        this.target = state;
    }

    public ClickDispatcher(ChallengeFragment fragment) {
        this.type = 4;
        this.target = fragment;
    }

    public ClickDispatcher(InformationZoneView zoneView) {
        this.type = 5;
        this.target = zoneView;
    }

    @Override
    public final void onClick(View view) {
        // Arrow cases do not fall through; type 5 and any other value take the default branch.
        switch (this.type) {
            case 0 -> {
                Fragment fragment = (FavoritesFragment) this.target;
                // Switches the bottom tab only when hosted by MainActivity; otherwise the click
                // does nothing.
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).bottomNavigationView.
                            setSelectedItemId(R.id.navigation_allContacts);
                }
            }
            case 1 -> {
                DialFragment dialFragment = (DialFragment) this.target;
                String number = dialFragment.binding.numberInput.getText().toString();
                // Removes the last character but never the only one: "123" becomes "12", while "1"
                // and "" stay unchanged.
                String shortened = number.length() > 1 ? number.substring(0, number.length() - 1) : number;
                dialFragment.binding.numberInput.setText(shortened);
                // Vibrates for 50 ms on each press.
                dialFragment.vibrator.vibrate(50L);
            }
            case 2 -> {
                PaymentOptionsActivity.s((PaymentOptionsActivity) this.target, view);
            }
            case 3 -> {
                BaseSheetActivity.o((PrimaryButton.UIState) this.target, view);
            }
            case 4 -> {
                ChallengeFragment.g((ChallengeFragment) this.target, view);
            }
            default -> {
                InformationZoneView.b((InformationZoneView) this.target, view);
            }
        }
    }
}
