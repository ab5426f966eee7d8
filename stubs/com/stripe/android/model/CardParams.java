// Stand-in for the Stripe Android SDK, which is not served here. It never reaches Stripe: card
// tokens answer unpaid (an error) unless a test's own call allows them.
package com.stripe.android.model;

public class CardParams {
    public final String number;
    public final int expMonth;
    public final int expYear;
    public final String cvc;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getBrand() {
        // Guesses the brand by the first digit only and returns a string, where Stripe's SDK
        // returns a CardBrand.
        switch (number.charAt(0)) {
            case '4':
                return "visa";
            case '5':
                return "mastercard";
            case '3':
                return "amex";
            default:
                return "card";
        }
    }

    public String getLast4() {
        return number.substring(number.length() - 4);
    }
}
