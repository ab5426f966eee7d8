// Stand-in for the Stripe Android SDK, which is not served here. It never reaches Stripe: card
// tokens answer unpaid (an error) unless a test's own call allows them.
package com.stripe.android.model;

/** A card token; its id names the card's brand, last four digits and expiry (tok_visa_4242_12_2030). */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
