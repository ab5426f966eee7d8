/*
 * A contact name and number pair. It is either built empty and filled through the setters, or
 * given both values at once through the three-argument constructor.
 */
package com.quadevan.dev.user.model;

public class UserContact {
    private String user_contact_name;
    private String user_contact_number;

    public UserContact() {
    }

    public String getUser_contact_name() {
        return user_contact_name;
    }

    public String getUser_contact_number() {
        return user_contact_number;
    }
    public void setUser_contact_name(String user_contact_name) {
        this.user_contact_name = user_contact_name;
    }

    public void setUser_contact_number(String user_contact_number) {
        this.user_contact_number = user_contact_number;
    }

    public UserContact(String userId, String userContactName, String userContactNumber) {
        this.user_contact_name = userContactName;
        this.user_contact_number = userContactNumber;
    }
}
