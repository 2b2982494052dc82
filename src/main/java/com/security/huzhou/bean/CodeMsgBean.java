/*
 * Gson maps the JSON keys code and msg onto codeX and msgX through @SerializedName. Renaming the
 * Java fields or accessors therefore doesn't change the keys read or written.
 */
package com.security.huzhou.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a picker list: its code and the text shown.
 */
public class CodeMsgBean {

    @SerializedName("code")
    private String codeX;
    @SerializedName("msg")
    private String msgX;

    public String getCodeX() {
        return codeX;
    }

    public void setCodeX(String codeX) {
        this.codeX = codeX;
    }

    public String getMsgX() {
        return msgX;
    }

    public void setMsgX(String msgX) {
        this.msgX = msgX;
    }
}
