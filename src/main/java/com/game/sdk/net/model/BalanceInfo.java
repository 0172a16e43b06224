/*
 * Carries a single wallet amount as an unparsed String, on top of whatever BaseModel holds.
 */
package com.game.sdk.net.model;

public class BalanceInfo extends BaseModel {
	private String wzAmount;

	public String getWzAmount() {
		return wzAmount;
	}

	public void setWzAmount(String wzAmount) {
		this.wzAmount = wzAmount;
	}

	@Override
	public String toString() {
		return "BalanceInfo{" +
				"wzAmount='" + wzAmount + '\'' +
				'}';
	}
}
