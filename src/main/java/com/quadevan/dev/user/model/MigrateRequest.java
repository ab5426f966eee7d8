/*
 * Request body carrying one destination_mac value, which starts as an empty string until the
 * constructor replaces it.
 */
package com.quadevan.dev.user.model;

public class MigrateRequest {
    public String destination_mac = "";
    public MigrateRequest(String destination_mac) {
        this.destination_mac = destination_mac;
    }

    public String getDestination_mac() {
        return destination_mac;
    }
    public void setDestination_mac(String destination_mac) {
        this.destination_mac = destination_mac;
    }
}
