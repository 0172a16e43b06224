package com.game.sdk.net.model;

/**
 * 奖品面额
 */
public class PriceListInfo {
    private String id;
    private String price;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "PriceListInfo{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
