/*
 * Wraps a list of BannerInfo under data.
 */
package com.security.huzhou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of index/banner.json; kept in the file cache, so it is Serializable.
 */
public class ResultBannerInfo extends Base implements Serializable {

    /**
     * Fixed so that saved copies stay readable. Every BannerInfo in the list must also be
     * Serializable, or writing the object fails.
     */
    private static final long serialVersionUID = 1L;

    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }
}
