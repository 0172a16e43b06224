package com.game.sdk.entity;

/**
 * 流连 当前登录用户信息
 */
public class LLUserInfo {
    private String userID;
    private String userToken;
    private String userName;
    private String phone;
    private boolean bindPhone;
    private boolean fcm;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isFcm() {
        return fcm;
    }

    public void setFcm(boolean fcm) {
        this.fcm = fcm;
    }
}
