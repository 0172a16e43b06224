package com.game.sdk.net.model;

/**
 * 礼包信息
 */
public class LiulianGiftInfo {
    private int gifttype;
    private int giftId;
    private int giftNum;
    private String title;
    private String content;
    private String endTime;
    private String getCode;

    public int getGifttype() {
        return gifttype;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGetCode() {
        return getCode;
    }

    public void setGetCode(String getCode) {
        this.getCode = getCode;
    }

    @Override
    public String toString() {
        return "LiulianGiftInfo{" +
                "gifttype=" + gifttype +
                ", giftId=" + giftId +
                ", giftNum=" + giftNum +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", endTime='" + endTime + '\'' +
                ", getCode='" + getCode + '\'' +
                '}';
    }
}
