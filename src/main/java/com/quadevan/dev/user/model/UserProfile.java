/*
 * User data mapped by Gson. The two-argument constructor builds the username and password body
 * LoginActivity sends to sign in, and the response's token is read back through getToken. The
 * four-argument constructor also copies email into username.
 */
package com.quadevan.dev.user.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    private String first_name;
    private String last_name;
    private String email;
    private String token;
    private String username;
    private String password;
    @SerializedName("user_details.user_stripe_id")
    private String stripe;
    private String user_stripe_id;
    private Boolean is_verified;
    private String user_id;

    /**
     * Sets email to an empty string, so getEmail on a default instance returns "" rather than
     * null, while every other field starts null.
     */
    public UserProfile() {
        email = "";
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return first_name;
    }

    public Boolean getIs_verified() {
        return is_verified;
    }

    public String getLastName() {
        return last_name;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserProfile(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public UserProfile(String first_name, String last_name, String email, String password) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.username=email;
        this.password = password;
    }
}
