/*
 * Holds the signed-in person's session and profile as one process-wide object that is loaded
 * lazily from a file and written back only on request. getInstance reads the saved copy once and
 * falls back to an empty User. Setters change memory only, so callers must call saveUserInfo
 * afterwards for a change to outlive the process.
 */
package com.security.huzhou.bean;

import com.security.huzhou.config.AppContext;
import com.security.huzhou.storage.ObjectFileStore;

import java.io.Serializable;

/**
 * 当前用户信息，保存在 APP_PATH 下的 UserInfo.dat 中
 */
public class User implements Serializable {

    /**
     * Fixed so that existing saved files still deserialize after compatible field changes;
     * changing it makes old files unreadable.
     */
    private static final long serialVersionUID = 1L;
    private static final String FILE_NAME = "UserInfo.dat";

    /**
     * Static, so it is never written into the file; only the instance fields are saved.
     */
    private static User instance;

    private String s; //登录凭证
    private String cardNo; //当前查看的参保人卡号
    private String siCardNo; //本人社保卡号
    private String name; //当前参保人姓名
    private String mainName; //本人姓名
    private int status; //实人认证状态，0 未认证
    private String latitude;
    private String longitude;
    private String mobile;
    private String pas;
    private String aliasImsiStr; //推送别名
    private String idCardNo;

    /**
     * Synchronized so that two threads arriving before the first load share one object instead of
     * each reading the file.
     */
    public static synchronized User getInstance() {
        if (instance == null) {
            instance = (User) ObjectFileStore.readObject(AppContext.getInstance(), FILE_NAME);
            // When the read gives null, a blank User is used instead, with null fields and status
            // 0.
            if (instance == null) {
                instance = new User();
            }
        }
        return instance;
    }

    /**
     * Writes the whole object, including every field set so far, under the same file name that
     * getInstance reads.
     */
    public void saveUserInfo() {
        ObjectFileStore.saveObject(AppContext.getInstance(), this, FILE_NAME);
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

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

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPas(String pas) {
        this.pas = pas;
    }

    public String getAliasImsiStr() {
        return aliasImsiStr;
    }

    public void setAliasImsiStr(String aliasImsiStr) {
        this.aliasImsiStr = aliasImsiStr;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
