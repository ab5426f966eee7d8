/*
 * Holds a plan id with its subscribe and cancellation dates, both kept as unparsed strings;
 * SubscriptionViewModel.getIfPlanCanceled receives one from the backend and posts it to observers.
 */
package com.quadevan.dev.subscriptions.model;

public class CancellationDateModel {
   public int plan_id;
   public String cancellation_date;
   public String subscribe_date;
   
    public CancellationDateModel(){
    	super();
    }

    /**
     * Arguments run id, subscribe date, cancellation date, which differs from the field order
     * above; swapping the two strings would still compile.
     */
    public CancellationDateModel(int plan_id, String subscribe_date, String cancellation_date) {
        this.plan_id = plan_id;
        this.subscribe_date = subscribe_date;
        this.cancellation_date = cancellation_date;
    }
    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getCancellation_date() {
        return cancellation_date;
    }

    public void setCancellation_date(String cancellation_date) {
        this.cancellation_date = cancellation_date;
    }

    public String getSubscribe_date() {
        return subscribe_date;
    }

    public void setSubscribe_date(String subscribe_date) {
        this.subscribe_date = subscribe_date;
    }
}
