package com.game.sdk.net.model;

/**
 * 充值/兑换记录
 */
public class MyRewardDetial {
    private String createTime;
    private String amount;
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "MyRewardDetial{" +
                "createTime='" + createTime + '\'' +
                ", amount='" + amount + '\'' +
                ", status=" + status +
                '}';
    }
}
