/*
 * Model of one person's social insurance card profile: payment flags, area, display and raw forms
 * of the name and card number, selection flags, insurance group, card status and authorization,
 * account balance, last payment time, and a list of InsuDetailList entries. Fields are independent
 * with plain getters and setters, so no value is derived from another and unset ones stay null,
 * false or zero.
 */
package com.security.huzhou.bean;

import java.util.List;

public class Psnl {

    /**
     * The three pay flags are Strings, not booleans, so callers compare their text rather than
     * test truth.
     */
    private String payCanSet;
    private String mobilePayFlag;
    private String payPassFlag;
    private String areaCode;
    private String areaName;
    private boolean dis;
    private String avatar;
    /**
     * nameShow and name (and siCardNoShow with siCardNo) are separate fields; setting one never
     * updates its partner, so each needs its own setter call.
     */
    private String nameShow;
    private String idCardNo;
    private String siCardNo;
    private String siCardNoShow;
    /**
     * canChoiced and isChoiced are separate flags; nothing here stops isChoiced being true while
     * canChoiced is false.
     */
    private boolean canChoiced;
    /**
     * The field is named isChoiced but its accessors are isChoiced() and setChoiced(), so bean
     * tools that go by accessors see a property called choiced.
     */
    private boolean isChoiced;
    private String name;
    private String insuGroup;
    private String siCardStatus;
    /**
     * An int here, while the Find beans keep siCardAuth as a String.
     */
    private int siCardAuth;
    /**
     * Both values are text, so a balance like "100.50" must be parsed, e.g. with new BigDecimal,
     * before any arithmetic.
     */
    private String medicInsuBalance;     //账户余额
    private String lastPaymentTime;      //上次缴费时间
    /**
     * Null until setInsuDetailList runs; an empty list and null are distinct for callers that
     * iterate.
     */
    private List<InsuDetailList> insuDetailList;

    public String getPayCanSet() {
        return payCanSet;
    }

    public void setPayCanSet(String payCanSet) {
        this.payCanSet = payCanSet;
    }

    public String getMobilePayFlag() {
        return mobilePayFlag;
    }

    public void setMobilePayFlag(String mobilePayFlag) {
        this.mobilePayFlag = mobilePayFlag;
    }

    public String getPayPassFlag() {
        return payPassFlag;
    }

    public void setPayPassFlag(String payPassFlag) {
        this.payPassFlag = payPassFlag;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isDis() {
        return dis;
    }

    public void setDis(boolean dis) {
        this.dis = dis;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getSiCardNo() {
        return siCardNo;
    }

    public void setSiCardNo(String siCardNo) {
        this.siCardNo = siCardNo;
    }

    public String getSiCardNoShow() {
        return siCardNoShow;
    }

    public void setSiCardNoShow(String siCardNoShow) {
        this.siCardNoShow = siCardNoShow;
    }

    public boolean isCanChoiced() {
        return canChoiced;
    }

    public void setCanChoiced(boolean canChoiced) {
        this.canChoiced = canChoiced;
    }

    public boolean isChoiced() {
        return isChoiced;
    }

    public void setChoiced(boolean choiced) {
        isChoiced = choiced;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInsuGroup() {
        return insuGroup;
    }

    public void setInsuGroup(String insuGroup) {
        this.insuGroup = insuGroup;
    }

    public String getSiCardStatus() {
        return siCardStatus;
    }

    public void setSiCardStatus(String siCardStatus) {
        this.siCardStatus = siCardStatus;
    }

    public int getSiCardAuth() {
        return siCardAuth;
    }

    public void setSiCardAuth(int siCardAuth) {
        this.siCardAuth = siCardAuth;
    }

    public String getMedicInsuBalance() {
        return medicInsuBalance;
    }

    public void setMedicInsuBalance(String medicInsuBalance) {
        this.medicInsuBalance = medicInsuBalance;
    }

    public String getLastPaymentTime() {
        return lastPaymentTime;
    }

    public void setLastPaymentTime(String lastPaymentTime) {
        this.lastPaymentTime = lastPaymentTime;
    }

    public List<InsuDetailList> getInsuDetailList() {
        return insuDetailList;
    }

    public void setInsuDetailList(List<InsuDetailList> insuDetailList) {
        this.insuDetailList = insuDetailList;
    }
}
