// Stand-in for Google Play Billing, which is not served here. It never charges anyone: a billing
// flow answers unpaid, with no purchase, unless a test's own call marks it paid.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
