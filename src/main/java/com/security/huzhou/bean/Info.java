/*
 * Holds four String properties and has no Base parent; it is carried inside MyInfo's data field
 * rather than parsed as a reply on its own.
 */
package com.security.huzhou.bean;

/**
 * The signed-in account (my/info.json): its card, Base64 avatar and insured-person counts.
 */
public class Info {

    private String siCardNo;
    private String avatar;
    /**
     * Both counts are Strings, so arithmetic or comparison needs parsing, and "10" sorts before
     * "9" as text.
     */
    private String mayInsured;
    private String maxInsured;

    public String getSiCardNo() {
        return siCardNo;
    }

    public void setSiCardNo(String siCardNo) {
        this.siCardNo = siCardNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMayInsured() {
        return mayInsured;
    }

    public void setMayInsured(String mayInsured) {
        this.mayInsured = mayInsured;
    }

    public String getMaxInsured() {
        return maxInsured;
    }

    public void setMaxInsured(String maxInsured) {
        this.maxInsured = maxInsured;
    }
}
