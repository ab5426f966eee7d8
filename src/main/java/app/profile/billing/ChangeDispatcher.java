package app.profile.billing;

import android.app.ProgressDialog;

import androidx.lifecycle.Observer;

import com.quadevan.dev.R;
import com.quadevan.dev.user.model.Phone;

import app.subscriptions.SubscriptionFragment;

// Routes an observed value to the handler selected by kind.
public final class ChangeDispatcher implements Observer {
    /**
     * Set by the constructor that was used: 0 and 1 for the fragments.
     */
    public final int kind;
    /**
     * onChanged casts this back to the type that matches kind. A target of another type would
     * throw ClassCastException.
     */
    public final Object target;
    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                // A null value fails on unboxing below, and the outer catch absorbs it.
                Boolean isLoading = (Boolean) value;
                try {
                    // Nothing is done while the fragment is being removed.
                    if (!profileFragment.isRemoving()) {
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
                            // creates a new dialog.
                            profileFragment.loadingDialog = null;
                        }
                    }
                } catch (Exception e) {
                }

                return;
            }
            case 1: {
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) target;
                // A null value throws here. The number is stored in cancelReason unchanged.
                Phone phone = (Phone) value;
                subscriptionFragment.cancelReason = phone.getPhone_number();

                return;
            }
        }
    }
    /**
     * Each constructor fixes kind to the case that casts target back to this parameter's type.
     */
    public ChangeDispatcher(ProfileFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public ChangeDispatcher(SubscriptionFragment target) {
        this.kind = 1;
        this.target = target;
    }
}
