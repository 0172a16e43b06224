/*
 * Describes a game role together with its balance: money, role name and level, profession, server
 * name and an integer isConvert. Unlike BalanceInfo it does not extend BaseModel. Every field
 * except isConvert is a String that is stored and returned unparsed.
 */
package com.game.sdk.net.model;

public class RoleAndBalanceInfo {
    /**
     * money is a String here, so any arithmetic on it needs parsing by the caller first.
     */
    private String money;
    private String roleName;
    private String roleLevel;
    private String profession;
    private String serverName;
    /**
     * Primitive int, so it reads 0 until setIsConvert is called; the class does not restrict its
     * range.
     */
    private int isConvert;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getIsConvert() {
        return isConvert;
    }

    public void setIsConvert(int isConvert) {
        this.isConvert = isConvert;
    }

    @Override
    public String toString() {
        return "RoleAndBalanceInfo{" +
                "money='" + money + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", profession='" + profession + '\'' +
                ", serverName='" + serverName + '\'' +
                ", isConvert=" + isConvert +
                '}';
    }
}
