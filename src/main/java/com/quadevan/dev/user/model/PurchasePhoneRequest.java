/*
 * Serializable, read-only pair of phone_mac and phone_name, both fixed at construction with no
 * setters, so changing either value means building a new instance.
 */
package com.quadevan.dev.user.model;

import java.io.Serializable;

public class PurchasePhoneRequest implements Serializable {
    private String phone_mac;
    private String phone_name;

    public PurchasePhoneRequest(String phone_mac, String phone_name) {
        this.phone_mac = phone_mac;
        this.phone_name = phone_name;
    }

    public String getPhone_mac() {
        return phone_mac;
    }

    public String getPhone_name() {
        return phone_name;
    }
}
