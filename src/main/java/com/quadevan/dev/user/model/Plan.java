/*
 * Holds one plan, with its amount strings, phone-line count and name, benefit, description and
 * renewal texts, each with _ar, _fr and _es variants. It can travel between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor are a matched pair: they write and read
 * the same 25 values in the same order, which is not the field declaration order. CREATOR connects
 * that constructor to Android's unmarshalling. isSelected is a local flag that the display
 * constructor does not take; it defaults to false but is still carried through the parcel.
 */
package com.quadevan.dev.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Plan implements Parcelable {
    /**
     * Starts false, and only setSelected or the Parcel constructor change it, so a newly built
     * plan is unselected.
     */
    private boolean isSelected = false;
    private int id;
    private String plan_google_id;
    private String plan_name;
    private String plan_name_ar;
    private String plan_name_fr;
    private String plan_name_es;
    /**
     * plan_amount, plan_total_amount and plan_available_phone_lines are strings, so any arithmetic
     * or comparison on them requires the caller to parse them first.
     */
    private String plan_amount;
    private String plan_total_amount;
    private String plan_benefits;
    private String plan_benifits_ar;
    private String plan_benifits_fr;
    private String plan_benifits_es;
    private String plan_interval;
    private String plan_available_phone_lines;
    /**
     * plan_best_price and plan_hide are the only int fields besides id, and each reads 0 until it
     * is set.
     */
    private int plan_best_price;
    private int plan_hide;
    private String plan_description;
    private String plan_description_ar;
    private String plan_description_fr;
    private String plan_description_es;
    private String renew_plan;
    private String renew_plan_ar;
    private String renew_plan_fr;
    private String renew_plan_es;

    /**
     * Sets six display fields only. id stays 0 and isSelected stays false, while plan_google_id,
     * plan_total_amount, plan_interval and every _ar, _fr and _es text stay null, so callers of
     * those getters must handle null.
     */
    public Plan(String plan_name, String plan_amount, String plan_benefits, String plan_available_phone_lines, int plan_best_price, String plan_description) {
        this.plan_name = plan_name;
        this.plan_amount = plan_amount;
        this.plan_benefits = plan_benefits;
        this.plan_available_phone_lines = plan_available_phone_lines;
        this.plan_best_price = plan_best_price;
        this.plan_description = plan_description;
    }

    /**
     * Getters return the stored values directly; a field that was never set returns null, or 0 for
     * an int.
     */
    public int getId() {
        return id;
    }

    public String getPlan_amount() {
        return plan_amount;
    }

    public String getPlan_available_phone_lines() {
        return plan_available_phone_lines;
    }

    public String getPlan_benefits() {
        return plan_benefits;
    }

    public String getPlan_benifits_ar() {
        return plan_benifits_ar;
    }

    public String getPlan_benifits_es() {
        return plan_benifits_es;
    }

    public String getPlan_benifits_fr() {
        return plan_benifits_fr;
    }

    public int getPlan_best_price() {
        return plan_best_price;
    }

    public String getPlan_description() {
        return plan_description;
    }

    public String getPlan_description_ar() {
        return plan_description_ar;
    }

    public String getPlan_description_es() {
        return plan_description_es;
    }

    public String getPlan_description_fr() {
        return plan_description_fr;
    }

    public String getPlan_google_id() {
        return plan_google_id;
    }

    public int getPlan_hide() {
        return plan_hide;
    }

    public String getPlan_interval() {
        return plan_interval;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getPlan_name_ar() {
        return plan_name_ar;
    }

    public String getPlan_name_es() {
        return plan_name_es;
    }

    public String getPlan_name_fr() {
        return plan_name_fr;
    }

    public String getPlan_total_amount() {
        return plan_total_amount;
    }

    public String getRenew_plan() {
        return renew_plan;
    }

    public String getRenew_plan_ar() {
        return renew_plan_ar;
    }

    public String getRenew_plan_es() {
        return renew_plan_es;
    }

    public String getRenew_plan_fr() {
        return renew_plan_fr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setters only assign the value, without validating or trimming it, so null and empty strings
     * are stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setPlan_amount(String plan_amount) {
        this.plan_amount = plan_amount;
    }

    public void setPlan_available_phone_lines(String plan_available_phone_lines) {
        this.plan_available_phone_lines = plan_available_phone_lines;
    }

    public void setPlan_benefits(String plan_benefits) {
        this.plan_benefits = plan_benefits;
    }

    public void setPlan_benifits_ar(String plan_benifits_ar) {
        this.plan_benifits_ar = plan_benifits_ar;
    }

    public void setPlan_benifits_es(String plan_benifits_es) {
        this.plan_benifits_es = plan_benifits_es;
    }

    public void setPlan_benifits_fr(String plan_benifits_fr) {
        this.plan_benifits_fr = plan_benifits_fr;
    }

    public void setPlan_best_price(int plan_best_price) {
        this.plan_best_price = plan_best_price;
    }

    public void setPlan_description(String plan_description) {
        this.plan_description = plan_description;
    }

    public void setPlan_description_ar(String plan_description_ar) {
        this.plan_description_ar = plan_description_ar;
    }

    public void setPlan_description_es(String plan_description_es) {
        this.plan_description_es = plan_description_es;
    }

    public void setPlan_description_fr(String plan_description_fr) {
        this.plan_description_fr = plan_description_fr;
    }

    public void setPlan_google_id(String plan_google_id) {
        this.plan_google_id = plan_google_id;
    }

    public void setPlan_hide(int plan_hide) {
        this.plan_hide = plan_hide;
    }

    public void setPlan_interval(String plan_interval) {
        this.plan_interval = plan_interval;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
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

    public void setPlan_total_amount(String plan_total_amount) {
        this.plan_total_amount = plan_total_amount;
    }

    public void setRenew_plan(String renew_plan) {
        this.renew_plan = renew_plan;
    }

    public void setRenew_plan_ar(String renew_plan_ar) {
        this.renew_plan_ar = renew_plan_ar;
    }

    public void setRenew_plan_es(String renew_plan_es) {
        this.renew_plan_es = renew_plan_es;
    }

    public void setRenew_plan_fr(String renew_plan_fr) {
        this.renew_plan_fr = renew_plan_fr;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns 0 because the parcel holds only ints, strings and one byte, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: id, plan_google_id, plan_hide, then the names, amounts,
     * benefits, interval, lines, descriptions and renewal texts, and finally isSelected and
     * plan_best_price. The Parcel constructor reads the same sequence, so adding, removing or
     * reordering a value on only one side shifts every later read onto the wrong field. The flags
     * argument is not used, so every write produces the same layout.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.plan_google_id);
        parcel.writeInt(this.plan_hide);
        parcel.writeString(this.plan_name);
        parcel.writeString(this.plan_name_ar);
        parcel.writeString(this.plan_name_fr);
        parcel.writeString(this.plan_name_es);
        parcel.writeString(this.plan_amount);
        parcel.writeString(this.plan_total_amount);
        parcel.writeString(this.plan_benefits);
        parcel.writeString(this.plan_benifits_ar);
        parcel.writeString(this.plan_benifits_fr);
        parcel.writeString(this.plan_benifits_es);
        parcel.writeString(this.plan_interval);
        parcel.writeString(this.plan_available_phone_lines);
        parcel.writeString(this.plan_description);
        parcel.writeString(this.plan_description_ar);
        parcel.writeString(this.plan_description_fr);
        parcel.writeString(this.plan_description_es);
        parcel.writeString(this.renew_plan);
        parcel.writeString(this.renew_plan_ar);
        parcel.writeString(this.renew_plan_fr);
        parcel.writeString(this.renew_plan_es);
        // isSelected is written as a byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeInt(this.plan_best_price);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Plan objects; newArray
     * returns an array of null slots of the requested size.
     */
    public static final Parcelable.Creator<Plan> CREATOR = new Parcelable.Creator() {
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    /**
     * Mirrors writeToParcel value for value. plan_hide is read third and plan_best_price last,
     * matching the writer rather than the field declarations.
     */
    public Plan(Parcel parcel) {
        id = parcel.readInt();
        plan_google_id = parcel.readString();
        plan_hide = parcel.readInt();
        plan_name = parcel.readString();
        plan_name_ar = parcel.readString();
        plan_name_fr = parcel.readString();
        plan_name_es = parcel.readString();
        plan_amount = parcel.readString();
        plan_total_amount = parcel.readString();
        plan_benefits = parcel.readString();
        plan_benifits_ar = parcel.readString();
        plan_benifits_fr = parcel.readString();
        plan_benifits_es = parcel.readString();
        plan_interval = parcel.readString();
        plan_available_phone_lines = parcel.readString();
        plan_description = parcel.readString();
        plan_description_ar = parcel.readString();
        plan_description_fr = parcel.readString();
        plan_description_es = parcel.readString();
        renew_plan = parcel.readString();
        renew_plan_ar = parcel.readString();
        renew_plan_fr = parcel.readString();
        renew_plan_es = parcel.readString();
        // Any nonzero byte reads back as true, so the 1 written for a selected plan restores
        // isSelected.
        isSelected = (parcel.readByte() != 0);
        plan_best_price = parcel.readInt();
    }
}
