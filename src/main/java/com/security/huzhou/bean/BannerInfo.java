/*
 * Serializable holder of one banner's title, image address and link target, with no logic beyond
 * getters and setters.
 */
package com.security.huzhou.bean;

import java.io.Serializable;

/**
 * One home banner: imgUrl is the picture, siteUrl the page a tap opens.
 */
public class BannerInfo implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible changes such as adding a
     * field.
     */
    private static final long serialVersionUID = 1L;

    private String bannerTitle;
    private String siteUrl;
    private String imgUrl;

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
