/*
 * Uses the same pattern as ErrorObserver: the constructor overload sets kind and owner, and
 * onChanged casts the owner by kind. Each branch reads the value differently.
 */
package loading;

import androidx.lifecycle.Observer;

import app.subscriptions.SubscriptionFragment;

import com.quadevan.dev.MainActivity;
import com.quadevan.dev.profile.ui.AccountDetails;

/**
 * Ends a screen's loading state: the main screen's dialog once the subscription has loaded, the
 * account screen's dialog when its loading stops, the subscription screen's refresh spinner.
 */
public final class LoadingObserver implements Observer<Object> {
    public final int kind;
    public final Object owner;

    public LoadingObserver(MainActivity activity) {
        this.kind = 0;
        this.owner = activity;
    }

    public LoadingObserver(AccountDetails activity) {
        this.kind = 1;
        this.owner = activity;
    }

    public LoadingObserver(SubscriptionFragment fragment) {
        this.kind = 2;
        this.owner = fragment;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) owner;
                // The value is not read, so any change closes the dialog if it is showing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                return;
            case 1:
                // False and null both count as stopped.
                if (!Boolean.TRUE.equals(value)) {
                    ((AccountDetails) owner).dismissDialog();
                }
                return;
            // The spinner follows the value, and null stops it.
            default:
                ((SubscriptionFragment) owner).binding.refreshLayout.setRefreshing(Boolean.TRUE.equals(value));
        }
    }
}
