/*
 * Holds one subscription record as public fields, each with a getter and setter that read or
 * assign the field directly, so access by either route is equivalent. The constructor fills only
 * id and plan, and every other field stays null until set. toString joins plan and subscribe_date
 * into one string for display or logging.
 */
package com.quadevan.dev.user.model;

public class Subscription {
    /**
     * Dates are stored as raw strings; nothing here parses them or checks their format.
     */
    public String cancellation_date;
    public int id;
    public String linked_purchase_token;
    /**
     * plan is a string, not a Plan object. Field names also differ from Plan's (plan_price,
     * plan_renew and plan_benefits_ar here; plan_amount, renew_plan and plan_benifits_ar there),
     * so values cannot be copied between the two classes by matching names.
     */
    public String plan;
    public String plan_benefits;
    public String plan_benefits_ar;
    public String plan_benefits_es;
    public String plan_benefits_fr;
    public String plan_google_id;
    public String plan_interval;
    public String plan_name_ar;
    public String plan_name_es;
    public String plan_name_fr;
    public String plan_price;
    public String plan_renew;
    public String plan_renew_ar;
    public String plan_renew_es;
    public String plan_renew_fr;
    public String subscribe_date;
    public String subscription_stripe_id;
    public String user;

    /**
     * id is a primitive int and can never be null, while plan is stored as given, even when it is
     * null.
     */
    public Subscription(int id, String plan) {
        this.id = id;
        this.plan = plan;
    }

    /**
     * Getters return the fields as stored, so any field left unset since construction returns
     * null.
     */
    public String getCancellation_date() {
        return this.cancellation_date;
    }

    public int getId() {
        return this.id;
    }

    public String getLinked_purchase_token() {
        return this.linked_purchase_token;
    }

    public String getPlan() {
        return this.plan;
    }

    public String getPlan_benefits() {
        return this.plan_benefits;
    }

    public String getPlan_benefits_ar() {
        return this.plan_benefits_ar;
    }

    public String getPlan_benefits_es() {
        return this.plan_benefits_es;
    }

    public String getPlan_benefits_fr() {
        return this.plan_benefits_fr;
    }

    public String getPlan_google_id() {
        return this.plan_google_id;
    }

    public String getPlan_interval() {
        return this.plan_interval;
    }

    public String getPlan_name_ar() {
        return this.plan_name_ar;
    }

    public String getPlan_name_es() {
        return this.plan_name_es;
    }

    public String getPlan_name_fr() {
        return this.plan_name_fr;
    }

    public String getPlan_price() {
        return this.plan_price;
    }

    public String getPlan_renew() {
        return this.plan_renew;
    }

    public String getPlan_renew_ar() {
        return this.plan_renew_ar;
    }

    public String getPlan_renew_es() {
        return this.plan_renew_es;
    }

    public String getPlan_renew_fr() {
        return this.plan_renew_fr;
    }

    public String getSubscribe_date() {
        return this.subscribe_date;
    }

    public String getSubscription_stripe_id() {
        return this.subscription_stripe_id;
    }

    public String getUser() {
        return this.user;
    }

    /**
     * Setters assign without any check, so a null or empty value overwrites whatever was stored
     * before.
     */
    public void setCancellation_date(String cancellation_date) {
        this.cancellation_date = cancellation_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinked_purchase_token(String linked_purchase_token) {
        this.linked_purchase_token = linked_purchase_token;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPlan_benefits(String plan_benefits) {
        this.plan_benefits = plan_benefits;
    }

    public void setPlan_benefits_ar(String plan_benefits_ar) {
        this.plan_benefits_ar = plan_benefits_ar;
    }

    public void setPlan_benefits_es(String plan_benefits_es) {
        this.plan_benefits_es = plan_benefits_es;
    }

    public void setPlan_benefits_fr(String plan_benefits_fr) {
        this.plan_benefits_fr = plan_benefits_fr;
    }

    public void setPlan_google_id(String plan_google_id) {
        this.plan_google_id = plan_google_id;
    }

    public void setPlan_interval(String plan_interval) {
        this.plan_interval = plan_interval;
    }

    public void setPlan_name_ar(String plan_name_ar) {
        this.plan_name_ar = plan_name_ar;
    }

    public void setPlan_name_es(String plan_name_es) {
        this.plan_name_es = plan_name_es;
    }

    public void setPlan_name_fr(String plan_name_fr) {
        this.plan_name_fr = plan_name_fr;
    }

    public void setPlan_price(String plan_price) {
        this.plan_price = plan_price;
    }

    public void setPlan_renew(String plan_renew) {
        this.plan_renew = plan_renew;
    }

    public void setPlan_renew_ar(String plan_renew_ar) {
        this.plan_renew_ar = plan_renew_ar;
    }

    public void setPlan_renew_es(String plan_renew_es) {
        this.plan_renew_es = plan_renew_es;
    }

    public void setPlan_renew_fr(String plan_renew_fr) {
        this.plan_renew_fr = plan_renew_fr;
    }

    public void setSubscribe_date(String subscribe_date) {
        this.subscribe_date = subscribe_date;
    }

    public void setSubscription_stripe_id(String subscription_stripe_id) {
        this.subscription_stripe_id = subscription_stripe_id;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Joins the two fields with a single space, and Java string concatenation turns a null into
     * the text null. For example, plan "Gold" with subscribe_date unset yields "Gold null", and
     * both unset yield "null null".
     */
    public String toString() {
        return this.plan + " " + this.subscribe_date;
    }
}
