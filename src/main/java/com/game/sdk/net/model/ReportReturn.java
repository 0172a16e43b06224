/*
 * Wraps a single needreport flag, a primitive boolean that reads false whenever it is never set.
 */
package com.game.sdk.net.model;

public class ReportReturn {
//	needreport:true/false

    private boolean needreport;

    public boolean isNeedreport() {
        return needreport;
    }

    public void setNeedreport(boolean needreport) {
        this.needreport = needreport;
    }

    @Override
    public String toString() {
        return "ReportReturn{" +
                "needreport=" + needreport +
                '}';
    }
}
