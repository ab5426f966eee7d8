/*
 * Carries a coupon code with its discount and description, all plain strings with no parsing or
 * checks; the one-argument constructor sets only the code and leaves the other two null.
 */
package com.quadevan.dev.subscriptions.model;

public class Coupon {
	private String coupon;
	private String discount;
	private String discription;
	
	public Coupon() {
		super();
	}
	
	public Coupon(String coupon) {
		this.coupon = coupon;
	}
	
	public String getCoupon() {
		return coupon;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscription() {
		return discription;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}
	
	
}
