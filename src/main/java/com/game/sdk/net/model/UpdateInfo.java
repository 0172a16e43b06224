/*
 * Describes the outcome of an update check: the new version, its download address, the app name, a
 * size text and an updateType code. SystemService.checkUpdate hands the instance taken from the
 * response data to its callback.
 */
package com.game.sdk.net.model;

public class UpdateInfo {
    public static final int UPDATE_NO = 0;  //不需要更新
    public static final int UPDATE_FORCE = 2; //强更
    public static final int UPDATE_UNFORCE = 1;// 非强更

    private String newVersion;
    private String newVersionUrl;
    /**
     * Its codes are the constants above; being an int, it reads 0, equal to UPDATE_NO, whenever it
     * is never set.
     */
    private int updateType;
    private String appName;
    private String softSize;

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public void setNewVersionUrl(String newVersionUrl) {
        this.newVersionUrl = newVersionUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSoftSize() {
        return softSize;
    }

    public void setSoftSize(String softSize) {
        this.softSize = softSize;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "newVersion='" + newVersion + '\'' +
                ", newVersionUrl='" + newVersionUrl + '\'' +
                ", updateType=" + updateType +
                ", appName='" + appName + '\'' +
                ", softSize='" + softSize + '\'' +
                '}';
    }

    /**
     * These static accessors return the same values as the public constants, so either form gives
     * identical codes.
     */
    public static int getUpdateForce() {
        return UPDATE_FORCE;
    }
    public static int getUpdateNo() {
        return UPDATE_NO;
    }

    public static int getUpdateUnforce() {
        return UPDATE_UNFORCE;
    }
}
