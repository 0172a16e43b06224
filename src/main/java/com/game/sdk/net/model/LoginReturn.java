/*
 * Holds the result of a login: session token, account identity, phone and password fields, red-dot
 * counters, wallet balance and several fcm flags. It is a mutable bean, and only getFcm and
 * getBindPhone add logic. Those two substitute "0" for a null value, so callers never get null
 * from them.
 */
package com.game.sdk.net.model;

public class LoginReturn {

    /**
     * Declared ahead of the fields it reads; the flag is a primitive boolean, so it is false until
     * setNewRegist is called.
     */
    public boolean isNewRegist() {
        return isNewRegist;
    }

    public void setNewRegist(boolean newRegist) {
        isNewRegist = newRegist;
    }

    private String token;
    private String uname;
    private String uid;
    private String fcm;
    private String bindPhone;
    private String phone;
    private String pwd;
    private int accountRedDot;
    private int kfRedDot;
    private int gzhRedDot;
    private int qbRedDot;
    /**
     * isInfo and isApplyPrize are ints, not booleans, so the setters keep any integer they
     * receive; nothing here limits them to 0 or 1.
     */
    private int isInfo;
    private String walletBalance;
    private int isApplyPrize;
    private boolean isNewRegist; //是否为新注册账号登录
    /**
     * loginFcm and payFcm are ints kept apart from the String fcm; getFcm's null fallback does not
     * touch them, and they read 0 until set.
     */
    private int loginFcm;
    private int payFcm;


    public int getLoginFcm() {
        return loginFcm;
    }

    public void setLoginFcm(int loginFcm) {
        this.loginFcm = loginFcm;
    }

    public int getPayFcm() {
        return payFcm;
    }

    public void setPayFcm(int payFcm) {
        this.payFcm = payFcm;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFcm() {
        // Null maps to "0", so an instance whose fcm was never set reads the same as one holding
        // "0".
        return fcm == null ? "0" : fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public String getBindPhone() {
        // Same null fallback as getFcm: an unset bindPhone reads as "0", while getPhone still
        // returns null when phone is unset.
        return bindPhone == null ? "0" : bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAccountRedDot() {
        return accountRedDot;
    }

    public void setAccountRedDot(int accountRedDot) {
        this.accountRedDot = accountRedDot;
    }

    public int getKfRedDot() {
        return kfRedDot;
    }

    public void setKfRedDot(int kfRedDot) {
        this.kfRedDot = kfRedDot;
    }

    public int getGzhRedDot() {
        return gzhRedDot;
    }

    public void setGzhRedDot(int gzhRedDot) {
        this.gzhRedDot = gzhRedDot;
    }

    public int getQbRedDot() {
        return qbRedDot;
    }

    public void setQbRedDot(int qbRedDot) {
        this.qbRedDot = qbRedDot;
    }

    public int getIsInfo() {
        return isInfo;
    }

    public void setIsInfo(int isInfo) {
        this.isInfo = isInfo;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public int getIsApplyPrize() {
        return isApplyPrize;
    }


    public void setIsApplyPrize(int isApplyPrize) {
        this.isApplyPrize = isApplyPrize;
    }

    @Override
    public String toString() {
        return "LoginReturn{" +
                "token='" + token + '\'' +
                ", uname='" + uname + '\'' +
                ", uid='" + uid + '\'' +
                ", fcm='" + fcm + '\'' +
                ", bindPhone='" + bindPhone + '\'' +
                ", phone='" + phone + '\'' +
                ", pwd='" + pwd + '\'' +
                ", accountRedDot=" + accountRedDot +
                ", kfRedDot=" + kfRedDot +
                ", gzhRedDot=" + gzhRedDot +
                ", qbRedDot=" + qbRedDot +
                ", isInfo=" + isInfo +
                ", walletBalance='" + walletBalance + '\'' +
                ", isApplyPrize=" + isApplyPrize +
                ", isNewRegist=" + isNewRegist +
                ", loginFcm=" + loginFcm +
                ", payFcm=" + payFcm +
                '}';
    }
}
