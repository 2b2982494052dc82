/*
 * Plain record with no Base parent, used as the element type of OthersList's insuList.
 */
package com.security.huzhou.bean;

/**
 * One insured person of the account; status -1 failed, 0 unauthenticated, 1 in review, 2 authenticated.
 */
public class InsuListStatus {

    private String siCardNo;
    private String name;
    private String avatar;
    /**
     * An int defaults to 0, so an entry that is never given a status reads as unauthenticated
     * under the codes listed above.
     */
    private int status;

    public String getSiCardNo() {
        return siCardNo;
    }

    public void setSiCardNo(String siCardNo) {
        this.siCardNo = siCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
