/*
 * Plain public fields with no logic; date stays a string that callers parse themselves.
 */
package com.quadevan.dev.message.model;

/**
 * One text message of a number, as the backend's messages endpoint sends it. The date is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class Message {
    public int id;
    public String from_number;
    public String to_number;
    public String message;
    public String date;
}
