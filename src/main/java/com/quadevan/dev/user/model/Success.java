/*
 * Holds one public string, available, which the empty constructor leaves null.
 */
package com.quadevan.dev.user.model;

public class Success {
    public String available;
    public Success() {
    }
}
