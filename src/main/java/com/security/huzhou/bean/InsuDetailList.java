/*
 * One insurance entry, a name and a status string, used as the element type of Psnl's
 * insuDetailList.
 */
package com.security.huzhou.bean;

public class InsuDetailList {

    private String insuName;
    private String insuStatus;

    public String getInsuName() {
        return insuName;
    }

    public void setInsuName(String insuName) {
        this.insuName = insuName;
    }

    public String getInsuStatus() {
        return insuStatus;
    }

    public void setInsuStatus(String insuStatus) {
        this.insuStatus = insuStatus;
    }
}
