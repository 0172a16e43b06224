package com.game.sdk.net.model;

/**
 * 钱包 规则说明及公众号信息
 */
public class CodeAndRuleInfo {
    private String rule;
    private String url;
    private String qrcode;

    public String getRule() {
        return rule;
    }

    public String getUrl() {
        return url;
    }

    public String getQrcode() {
        return qrcode;
    }

    @Override
    public String toString() {
        return "CodeAndRuleInfo{" +
                "rule='" + rule + '\'' +
                ", url='" + url + '\'' +
                ", qrcode='" + qrcode + '\'' +
                '}';
    }
}
