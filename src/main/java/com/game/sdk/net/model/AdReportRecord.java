/*
 * Holds one ad-attribution record: advertising ids, device identifiers, a user id, per-event
 * flags, and the report result and payload text. It is a plain mutable bean with no logic beyond
 * its getters, setters and toString. SystemService.sendAdReport2Server reads adId, agentId, imei,
 * uuid, oaid and, when nobody is logged in, uid from it. It takes inputTypeId, the event flags,
 * reportResult and reportData from its own arguments instead.
 */
package com.game.sdk.net.model;

public class AdReportRecord {

    private int adId;
    private int agentId;
    private String imei;
    private String uuid;
    private String oaid;
    /**
     * Boxed, so an unset value stays null instead of defaulting to 0, unlike adId and agentId,
     * which read as 0 until set.
     */
    private Long inputTypeId;
    /**
     * reg, act and pay are nullable per-event markers; sendAdReport2Server builds its own "1" or
     * "" values for these keys and does not read these fields.
     */
    private Integer reg;
    private Integer act;
    private Integer pay;
    private String uid;
    private String reportResult;
    private String reportData;

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdId() {
        return adId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setInputTypeId(Long inputTypeId) {
        this.inputTypeId = inputTypeId;
    }

    public Long getInputTypeId() {
        return inputTypeId;
    }

    public void setReg(Integer reg) {
        this.reg = reg;
    }

    public Integer getReg() {
        return reg;
    }

    public void setAct(Integer act) {
        this.act = act;
    }

    public Integer getAct() {
        return act;
    }

    public void setPay(Integer pay) {
        this.pay = pay;
    }

    public Integer getPay() {
        return pay;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getReportResult() {
        return reportResult;
    }

    public void setReportResult(String reportResult) {
        this.reportResult = reportResult;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    @Override
    public String toString() {
        return "AdReportRecord{" +
                ", adId=" + adId +
                ", agentId=" + agentId +
                ", imei='" + imei + '\'' +
                ", uuid='" + uuid + '\'' +
                ", oaid='" + oaid + '\'' +
                ", inputTypeId=" + inputTypeId +
                ", reg=" + reg +
                ", act=" + act +
                ", pay=" + pay +
                ", uid=" + uid +
                ", reportResult='" + reportResult + '\'' +
                ", reportData='" + reportData + '\'' +
                '}';
    }
}
