/*
 * Plain mutable holder for platform settings: app ID and key, agent and site IDs, a Context and a
 * LoginReturn user info. Each field has a getter and setter with no checks, so any value, null
 * included, is stored exactly as given.
 */
package com.game.sdk.entity;

import android.content.Context;

import com.game.sdk.net.model.LoginReturn;

/**
 * 流连 平台参数 model
 */
public class LiulianPlatFormInfo {

    private int appId;

    private String appKey;

    private int agentId;

    private int site_Id;

    /**
     * The Context is kept as passed, so it stays reachable as long as this holder is.
     */
    private Context context;

    private LoginReturn mUserInfo;

    public LoginReturn getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(LoginReturn mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getSite_Id() {
        return site_Id;
    }

    public void setSite_Id(int site_Id) {
        this.site_Id = site_Id;
    }

    /**
     * The output includes the appKey text, the Context's toString and the user info object, so
     * logging it prints all of them.
     */
    @Override
    public String toString() {
        return "LiulianPlatFormInfo{" +
                "appId=" + appId +
                ", appKey='" + appKey + '\'' +
                ", agentId=" + agentId +
                ", site_Id=" + site_Id +
                ", context=" + context +
                ", mUserInfo=" + mUserInfo +
                '}';
    }
}
