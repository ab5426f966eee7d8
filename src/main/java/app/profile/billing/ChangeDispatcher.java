package app.profile.billing;

import android.app.ProgressDialog;

import androidx.lifecycle.Observer;

import com.quadevan.dev.R;
import com.quadevan.dev.user.model.Phone;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionViewModel;
import com.stripe.android.googlepaylauncher.GooglePayLauncherResult;
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity;
import com.stripe.android.paymentsheet.PaymentOptionResult;
import com.stripe.android.paymentsheet.PaymentOptionsActivity;
import com.stripe.android.paymentsheet.PaymentSheetActivity;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.stripe3ds2.transaction.ChallengeAction;
import com.stripe.android.stripe3ds2.transaction.ChallengeRequestResult;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.stripe.android.view.PaymentMethodsActivity;

import app.subscriptions.SubscriptionFragment;

// Routes an observed value to the handler selected by kind.
public final class ChangeDispatcher implements Observer {
    /**
     * Set by the constructor that was used: 0 and 1 for the fragments, 2 to 8 for the payment
     * screens. Any value without its own case, including 8, takes the default branch.
     */
    public final int kind;
    /**
     * onChanged casts this back to the type that matches kind. A target of another type would
     * throw ClassCastException.
     */
    public final Object target;
    @Override
    public final void onChanged(Object p0) {
        switch (this.kind) {
            case 0: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                // A null p0 fails on unboxing below, and the outer catch absorbs it.
                Boolean isLoading = (Boolean) p0;
                try {
                    // Nothing is done while the fragment is being removed or when no dialog is
                    // set.
                    if (!profileFragment.isRemoving() && profileFragment.loadingDialog != null) {
                        if (isLoading) {
                            if (profileFragment.loadingDialog == null) {
                                profileFragment.loadingDialog = new ProgressDialog(profileFragment.getContext());
                                profileFragment.loadingDialog.setCancelable(true);
                            }
                            profileFragment.loadingDialog.show();
                            // This must follow show(). ProgressDialog sets its own content while
                            // it is being shown, which would replace a layout set before.
                            profileFragment.loadingDialog.setContentView(R.layout.loading_dialog);
                            // The transparent window background leaves only the custom layout
                            // visible.
                            profileFragment.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        } else {
                            try {
                                if (!profileFragment.isRemoving())
                                    profileFragment.loadingDialog.dismiss();
                            } catch (Exception e) {
                            }
                            // This is cleared even when dismiss throws. A later true value then
                            // finds no dialog and shows nothing.
                            profileFragment.loadingDialog = null;
                        }
                    }
                } catch (Exception e) {
                }

                return;
            }
            case 1: {
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) target;
                // A null p0 throws here. The number is stored in cancelReason unchanged.
                Phone phone = (Phone) p0;
                subscriptionFragment.cancelReason = phone.getPhone_number();

                return;
            }
            case 2: {
                // Cases 2 to 7 and the default pass the value to a static method on the target's
                // own class, with the target as the first argument.
                PaymentSession.c((PaymentSession) this.target, (PaymentSessionViewModel.NetworkState) p0);
                return;
            }
            case 3: {
                StripeGooglePayActivity.f((StripeGooglePayActivity) this.target, (GooglePayLauncherResult) p0);
                return;
            }
            case 4: {
                PaymentOptionsActivity.u((PaymentOptionsActivity) this.target, (PaymentOptionResult) p0);
                return;
            }
            case 5: {
                PaymentSheetActivity.u((PaymentSheetActivity) this.target, (PaymentSheetResult) p0);
                return;
            }
            case 6: {
                ChallengeActivity.e((ChallengeActivity) this.target, (ChallengeAction) p0);
                return;
            }
            case 7: {
                ChallengeFragment.a((ChallengeFragment) this.target, (ChallengeRequestResult) p0);
                return;
            }
            // Reached by kind 8 and by any other value without a case.
            default: {
                PaymentMethodsActivity.h((PaymentMethodsActivity) this.target, (Boolean) p0);
                return;
            }
        }
    }
    /**
     * Each constructor fixes kind to the case that casts target back to this parameter's type.
     */
    public ChangeDispatcher(PaymentSession target) {
        this.kind = 2;
        this.target = target;
    }
    public ChangeDispatcher(StripeGooglePayActivity target) {
        this.kind = 3;
        this.target = target;
    }
    public ChangeDispatcher(PaymentOptionsActivity target) {
        this.kind = 4;
        this.target = target;
    }
    public ChangeDispatcher(PaymentSheetActivity target) {
        this.kind = 5;
        this.target = target;
    }
    public ChangeDispatcher(ChallengeActivity target) {
        this.kind = 6;
        this.target = target;
    }
    public ChangeDispatcher(ChallengeFragment target) {
        this.kind = 7;
        this.target = target;
    }
    public ChangeDispatcher(PaymentMethodsActivity target) {
        this.kind = 8;
        this.target = target;
    }

    public ChangeDispatcher(ProfileFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public ChangeDispatcher(SubscriptionFragment target) {
        this.kind = 1;
        this.target = target;
    }
}
