/*
 * Serializable record for one purchasable item, filled by IPay.parse. It keeps a base price plus
 * optional per-carrier prices and payment ids. getPrice(int) and getPayId(int) choose among these
 * by an IPay.sms_type value.
 */
package com.game.main;

import java.io.Serializable;

public class PayEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These defaults apply when a field is never set: action_id 1001, price 1000, empty strings,
	 * and carrier prices of 0.
	 */
	private int action_id = 1001;
	private String payid_jd = "";
	private String payid_wo = "";
	private String payid_ai = "";
	private String name = "";
	private String desc = "";
	private int price = 1000;
	private int price_ai;
	private int price_wo;
	
	
	
	
	
	public void setPrice_ai(int price_ai) {
		this.price_ai = price_ai;
	}
	public void setPrice_wo(int price_wo) {
		this.price_wo = price_wo;
	}
	public int getAction_id() {
		return action_id;
	}
	public void setAction_id(int action_id) {
		this.action_id = action_id;
	}
	/**
	 * Any type other than the ai or wo constants, including sms_type_jd, returns payid_jd.
	 */
	public String getPayId(int type){
		if(type == IPay.sms_type_ai){
			return payid_ai;
		}else if(type == IPay.sms_type_wo){
			return payid_wo;
		}
		return payid_jd;
	}
	public void setPayid_jd(String payid_jd) {
		this.payid_jd = payid_jd;
	}
	public void setPayid_wo(String payid_wo) {
		this.payid_wo = payid_wo;
	}
	public void setPayid_ai(String payid_ai) {
		this.payid_ai = payid_ai;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * A carrier price of 0 means unset. For example, price 1000 with price_ai 0 returns 1000 for
	 * sms_type_ai, and price_wo 600 returns 600 for sms_type_wo.
	 */
	public int getPrice(int type) {
		if(type == IPay.sms_type_ai){
			return price_ai==0?price:price_ai;
		}else if(type == IPay.sms_type_wo){
			return price_wo==0?price:price_wo;
		}
		return price;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
}
