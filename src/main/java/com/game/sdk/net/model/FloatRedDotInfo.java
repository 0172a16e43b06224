/*
 * Carries four integer red-dot values as a BaseModel subtype, the same four that LoginReturn also
 * holds.
 */
package com.game.sdk.net.model;

public class FloatRedDotInfo extends BaseModel {
	/**
	 * All four read 0 when never set; the class gives no meaning to particular values.
	 */
	private int accountRedDot;
	private int kfRedDot;
	private int gzhRedDot;
	private int qbRedDot;

	public int getAccountRedDot() {
		return accountRedDot;
	}

	public void setAccountRedDot(int accountRedDot) {
		this.accountRedDot = accountRedDot;
	}

	public int getKfRedDot() {
		return kfRedDot;
	}

	public void setKfRedDot(int kfRedDot) {
		this.kfRedDot = kfRedDot;
	}

	public int getGzhRedDot() {
		return gzhRedDot;
	}

	public void setGzhRedDot(int gzhRedDot) {
		this.gzhRedDot = gzhRedDot;
	}

	public int getQbRedDot() {
		return qbRedDot;
	}

	public void setQbRedDot(int qbRedDot) {
		this.qbRedDot = qbRedDot;
	}

	@Override
	public String toString() {
		return "FloatRedDotInfo{" +
				"accountRedDot=" + accountRedDot +
				", kfRedDot=" + kfRedDot +
				", gzhRedDot=" + gzhRedDot +
				", qbRedDot=" + qbRedDot +
				'}';
	}
}
