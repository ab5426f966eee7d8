/*
 * Represents a user's stored card data exchanged with the backend. The view models send one
 * holding only a Stripe card token to save a card, and receive one whose nested payment method
 * carries brand, expiry, last four digits and billing address fields. The flat getters reach into
 * that nested object, and getExp_date formats month and year for display.
 */
package com.quadevan.dev.subscriptions.model;

public class UserDetails {

    public String user_stripe_id;
    public String user_stripe_token;
    public User_payment_method user_payment_method;



    /**
     * Sets only the token; the Stripe id and payment method stay null until set or filled in from
     * a response.
     */
    public UserDetails(String user_stripe_token) {
        this.user_stripe_token = user_stripe_token;
    }

public String getUser_stripe_id() {
	return user_stripe_id;
}

public void setUser_stripe_id(String user_stripe_id) {
	this.user_stripe_id = user_stripe_id;
}

/**
 * Every card getter from here on dereferences user_payment_method, so it must be non-null;
 * loadPayment in both view models posts only such objects.
 */
public String getPaymentId() {
        return getUser_payment_method().getId();
    }
   public String getBrand() {
        return getUser_payment_method().getBrand();
    }
    public String getExp_mo() {
        return getUser_payment_method().getExp_mo();
    }
    public String getExp_year() {
        return getUser_payment_method().getExp_year();
    }
    /**
     * Expiry date as MM/YY.
     */
    public String getExp_date() {
        String expMonth = getUser_payment_method().getExp_mo();
        String expYear = getUser_payment_method().getExp_year();
        // Keeps the last two characters of the year, and a shorter string is kept whole because
        // the start index is clamped at 0; the month is then left-padded with zeros, so month "3"
        // and year "1234" give "03/34".
        expYear = expYear.substring(Math.max(expYear.length() - 2, 0));
        while(expMonth.length() < 2){
            expMonth = "0" + expMonth;
        }
        expMonth = expMonth + "/" + expYear;
        return expMonth;
    }
    public String getLast4() {
        return getUser_payment_method().getLast4();
    }

    public User_payment_method getUser_payment_method() {
        return user_payment_method;
    }

    public void setUser_payment_method(User_payment_method user_payment_method) {
        this.user_payment_method = user_payment_method;
    }

    public static class User_payment_method {
        public String brand;
        public String exp_month;
        public String exp_year;
        public String id;
        public String last4;
        public String address_city;
        public String address_country;
        public String address_line1;
        public String address_line1_check;
        public String address_line2;
        public String address_state;
        public String address_zip;
        public String address_zip_check;
        public String country;
        public String customer;
        public String cvc_check;
        public String dynamic_last4;
        public String fingerprint;
        public String funding;
        public String meta;
        public String name;
        public String object;
        public String tokenization_method;


        public String getId() {
            return id;
        }

        public String getBrand() {
            return brand;
        }

        public String getExp_mo() {
            return exp_month;
        }

        public String getExp_year() {
            return exp_year;
        }
        public String getLast4() {
            return last4;
        }
    }

}
