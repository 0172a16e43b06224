package com.game.sdk.entity;

/**
 * 流连 登录成功后回调给游戏的用户信息
 */
public class LiuLianUser {
    private String userID;
    private String userToken;
    private String userName;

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
}
