// Stand-in for the Stripe Android SDK, which is not served here. It never reaches Stripe: card
// tokens answer unpaid (an error) unless a test's own call allows them.
package com.stripe.android;

public interface ApiResultCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
