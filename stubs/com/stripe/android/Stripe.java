// Stand-in for the Stripe Android SDK, which is not served here. It never reaches Stripe: card
// tokens answer unpaid (an error) unless a test's own call allows them.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

public class Stripe {
    private static boolean tokensAllowed;
    public final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /** Only a test may call this: it lets createCardToken make tokens. */
    public static void allowTokensForTest(boolean allowed) {
        tokensAllowed = allowed;
    }

    /** Answers on the main thread: a token for the card when allowed, otherwise a payment error. */
    public void createCardToken(CardParams card, ApiResultCallback<Token> callback) {
        boolean allowed = tokensAllowed;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (allowed) {
                // Real Stripe gets tokens from its API; this id is built from the card itself.
                callback.onSuccess(new Token("tok_" + card.getBrand() + "_" + card.getLast4() + "_" + card.expMonth + "_" + card.expYear));
            } else {
                callback.onError(new IllegalStateException("Card payments are not available."));
            }
        });
    }
}
