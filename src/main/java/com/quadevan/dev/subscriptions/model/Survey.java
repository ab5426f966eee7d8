/*
 * Holds the cancellation survey answers that SubscriptionViewModel sends to the backend once a
 * cancel request returns 204; the fields are public strings with setters but no getters.
 */
package com.quadevan.dev.subscriptions.model;

public class Survey {
     public String answer_one;
     public String answer_two;
     public String others;

    public Survey() {
    }

    public void setAnswer_one(String answer_one) {
        this.answer_one = answer_one;
    }

    public void setAnswer_two(String answer_two) {
        this.answer_two = answer_two;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public Survey(String answer_one, String answer_two, String others) {
        this.answer_one = answer_one;
        this.answer_two = answer_two;
        this.others = others;
    }
}
