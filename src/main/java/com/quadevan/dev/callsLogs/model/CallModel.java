/*
 * Plain fields without logic; duration and date stay strings, so callers parse them before any
 * arithmetic.
 */
package com.quadevan.dev.callsLogs.model;

/**
 * One call of the user's call log, as the backend's calllog endpoint sends it. The date is
 * "yyyy-MM-dd HH:mm:ss" and the duration is in seconds.
 */
public class CallModel {
    public int id;
    public String from_number;
    public String to_number;
    public String status;
    public String duration;
    public String date;
}
