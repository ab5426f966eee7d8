/*
 * Acts as the billing client's connection callback: a successful setup tells the subscription
 * screen to start the purchase.
 */
package listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.quadevan.dev.subscriptions.StartSubscriptionActivity;

/**
 * Starts the Play subscription flow once the billing client is connected.
 */
public class BillingConnectionListener implements BillingClientStateListener {
    public final StartSubscriptionActivity activity;

    public BillingConnectionListener(StartSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response code leaves the screen as it is, with no purchase flow and no retry.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.launchSubscriptionFlow();
        }
    }

    /**
     * A dropped connection is ignored, and nothing reconnects here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
