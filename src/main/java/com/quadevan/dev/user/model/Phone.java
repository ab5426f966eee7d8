/*
 * Serializable record built from a phone_mac. Nothing in this class sets its other two fields, so
 * they stay null unless filled from outside it.
 */
package com.quadevan.dev.user.model;

import java.io.Serializable;

public class Phone implements Serializable {
    private String phone_mac;
    private String phone_number;
    private String stripe_subscription_id;

    public Phone(String phone_mac) {
        this.phone_mac = phone_mac;
    }

    public String getPhone_mac() {
        return phone_mac;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getStripe_subscription_id() {
        return stripe_subscription_id;
    }
}
