package com.game.sdk.net.model;

/**
 * 下单返回的订单信息
 */
public class OrderInfo {
    private String orderid;
    private String ext;
    private String hotline;

    public String getOrderid() {
        return orderid;
    }

    public String getExt() {
        return ext;
    }

    public String getHotline() {
        return hotline;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderid='" + orderid + '\'' +
                ", ext='" + ext + '\'' +
                ", hotline='" + hotline + '\'' +
                '}';
    }
}
