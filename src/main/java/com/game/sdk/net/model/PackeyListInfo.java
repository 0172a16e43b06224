package com.game.sdk.net.model;

/**
 * 红包信息
 */
public class PackeyListInfo {
    private String id;
    private int status;
    private String reward;
    private String surplus;
    private String rule;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReward() {
        return reward;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getRule() {
        return rule;
    }

    @Override
    public String toString() {
        return "PackeyListInfo{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", reward='" + reward + '\'' +
                ", surplus='" + surplus + '\'' +
                ", rule='" + rule + '\'' +
                '}';
    }
}
