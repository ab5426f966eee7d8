/*
 * Shared by two screens through the constructor's kind. For AccountDetails the value is a loading
 * flag; for StartSubscriptionActivity it must be a UserDetails.
 */
package app.contacts2;

import androidx.lifecycle.Observer;

import com.quadevan.dev.profile.ui.AccountDetails;
import com.quadevan.dev.subscriptions.StartSubscriptionActivity;
import com.quadevan.dev.subscriptions.model.UserDetails;

/**
 * The account screen's loading dialog while its requests run; the payment screen's saved card.
 */
public final class LiveDataObserver implements Observer<Object> {
    public final int kind;
    public final Object owner;

    public LiveDataObserver(AccountDetails activity) {
        this.kind = 0;
        this.owner = activity;
    }

    public LiveDataObserver(StartSubscriptionActivity activity) {
        this.kind = 1;
        this.owner = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                AccountDetails details = (AccountDetails) owner;
                // Only a true value shows the dialog. False or null does nothing here, and an
                // activity that is finishing gets no dialog.
                if (Boolean.TRUE.equals(value) && !details.isFinishing()) {
                    details.showLoadingDialog();
                }
                return;
            default:
                StartSubscriptionActivity activity = (StartSubscriptionActivity) owner;
                // A value that is not a UserDetails throws ClassCastException, and a null value
                // throws on the next line.
                UserDetails payment = (UserDetails) value;
                activity.paymentMethodId = payment.getPaymentId();
                activity.paymentBrandText.setText(payment.getBrand());
                // Only the last four digits are shown, after a masked prefix.
                activity.last4Text.setText("**** " + payment.getLast4());
                activity.expiryText.setText(payment.getExp_date());
        }
    }
}
