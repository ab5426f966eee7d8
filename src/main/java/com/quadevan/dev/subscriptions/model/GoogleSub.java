/*
 * The constructor sets plan and token; success keeps its false default until something sets it, so
 * an unanswered object reads as unpaid.
 */
package com.quadevan.dev.subscriptions.model;

/**
 * A Google Play purchase sent to the backend for verification; the answer says whether it was
 * paid.
 */
public class GoogleSub {
    public String plan;
    public String purchase_token;
    public boolean success;

    public GoogleSub(String plan, String purchase_token) {
        this.plan = plan;
        this.purchase_token = purchase_token;
    }
}
