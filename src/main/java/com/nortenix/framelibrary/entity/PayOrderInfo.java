/*
 * Serializable carrier for the checkout screen, holding the amount, order number, id and balance.
 */
package com.nortenix.framelibrary.entity;

import java.io.Serializable;

/**
 * 功能描述：收银台需要的数据
 */
public class PayOrderInfo implements Serializable {
	public double amount;
	public String sn;
	public String id;
	// 包含余额支付的数据
	public float balance;

	public PayOrderInfo(double amount, String sn, String id, float balance) {
		this.amount = amount;
		this.sn = sn;
		this.id = id;
		this.balance = balance;
	}

	/**
	 * Leaves sn null, so code built on this constructor must not depend on it.
	 */
	public PayOrderInfo(double amount, String id, float balance) {
		this.amount = amount;
		this.id = id;
		this.balance = balance;
	}
}
