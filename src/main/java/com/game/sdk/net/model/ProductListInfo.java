package com.game.sdk.net.model;

/**
 * 游戏充值档位
 */
public class ProductListInfo {
    private String id;
    private String optionName;
    private String amount;

    public String getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "ProductListInfo{" +
                "id='" + id + '\'' +
                ", optionName='" + optionName + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
