package com.game.sdk.net.model;

/**
 * 支付下单后的支付地址
 */
public class FinalPayInfo {
    private String pay_url;
    private String orderid;

    public String getPay_url() {
        return pay_url;
    }

    public String getOrderid() {
        return orderid;
    }

    @Override
    public String toString() {
        return "FinalPayInfo{" +
                "pay_url='" + pay_url + '\'' +
                ", orderid='" + orderid + '\'' +
                '}';
    }
}
