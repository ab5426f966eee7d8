/*
 * One Observer class serves three screens. The constructor overload records which screen in kind
 * and stores the owner, and onChanged casts the owner back by kind. The value's type follows the
 * screen: a String message for the profile, an Integer code for subscriptions and a Boolean
 * loading flag for the payment screen.
 */
package loading;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.common.AppHelpers;
import app.profile.billing.ProfileFragment;
import app.subscriptions.SubscriptionFragment;

import com.quadevan.dev.R;
import com.quadevan.dev.subscriptions.StartSubscriptionActivity;

/**
 * Shows what went wrong: the profile's backend message, the subscription screen's error codes
 * (3: no connection; 1 and 4: the cancel sheet closes), and the payment screen's loading dialog
 * while its requests run.
 */
public final class ErrorObserver implements Observer<Object> {
    /**
     * 0 for the profile, 1 for subscriptions and 2 for the payment screen; only the constructors
     * set it.
     */
    public final int kind;
    public final Object owner;

    public ErrorObserver(ProfileFragment fragment) {
        this.kind = 0;
        this.owner = fragment;
    }

    public ErrorObserver(SubscriptionFragment fragment) {
        this.kind = 1;
        this.owner = fragment;
    }

    public ErrorObserver(StartSubscriptionActivity activity) {
        this.kind = 2;
        this.owner = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                ProfileFragment profile = (ProfileFragment) owner;
                // A null message, or a fragment no longer attached, shows nothing.
                if (value != null && profile.getContext() != null) {
                    AppHelpers.showToast(profile.getContext(), (String) value, Toast.LENGTH_LONG);
                }
                return;
            case 1:
                SubscriptionFragment subscription = (SubscriptionFragment) owner;
                Integer code = (Integer) value;
                // Null and 0 both mean there is no error.
                if (code == null || code == 0) {
                    return;
                }
                if (code == 3) {
                    // requireContext throws if the fragment is detached when the code arrives.
                    AppHelpers.showToast(subscription.requireContext(), subscription.getString(R.string.msg_check_connection), Toast.LENGTH_LONG);
                } else if (subscription.cancelSheet != null && subscription.cancelSheet.isShowing()) {
                    subscription.cancelSheet.dismiss();
                }
                return;
            default:
                StartSubscriptionActivity activity = (StartSubscriptionActivity) owner;
                // Only TRUE shows the dialog; false and null both dismiss it if one was made.
                if (Boolean.TRUE.equals(value)) {
                    activity.showLoadingDialog();
                } else if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
        }
    }
}
