/*
 * A push-registration record: the constructor sets the token and the device id, id stays null
 * unless set afterwards, and type defaults to "android".
 */
package com.quadevan.dev.firebasemessaging.model;

/**
 * A device registered for push messages: the backend's id, this app's device id and the FCM
 * registration token.
 */
public class FcmPhone {
    public String id;
    public String device_id;
    public String registration_id;
    public String type = "android";

    public FcmPhone(String registration_id, String device_id) {
        this.registration_id = registration_id;
        this.device_id = device_id;
    }

    public String getId() {
        return id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
