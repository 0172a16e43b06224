package com.game.sdk.net.model;

/**
 * 奖品类型
 */
public class PrizeListInfo {
    private String id;
    private int isQq;
    private String name;

    public String getId() {
        return id;
    }

    public int getIsQq() {
        return isQq;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PrizeListInfo{" +
                "id='" + id + '\'' +
                ", isQq=" + isQq +
                ", name='" + name + '\'' +
                '}';
    }
}
