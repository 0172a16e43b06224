package com.game.sdk.entity;

/**
 * 流连 设备参数，请求时以 device_params 整体上传
 */
public class DeviceParameter {
    private String imei;
    private String uuid;
    private String model;
    private String brand;
    private String manufacturer;
    private String display;
    private String network;
    private String netWorkName;
    private String ip;
    private String systemversion;
    private String systemsdkversion;
    private boolean emulator;
    private String oaid;
    private String ua;
    private String uid;
    private String phonenum;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNetWorkName(String netWorkName) {
        this.netWorkName = netWorkName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public String getSystemsdkversion() {
        return systemsdkversion;
    }

    public void setSystemsdkversion(String systemsdkversion) {
        this.systemsdkversion = systemsdkversion;
    }

    public boolean isEmulator() {
        return emulator;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
