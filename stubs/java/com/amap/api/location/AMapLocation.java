// Stand-in for the AMap location SDK (com.amap.api.location): a fix (an android.location.Location)
// with an error code, 0 for a fix, non-zero with an explanation when none could be had.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** No fix: no provider has a last known location. */
    static final int ERROR_CODE_NO_FIX = 4;
    /** No fix: the app may not read the location. */
    static final int ERROR_CODE_NO_PERMISSION = 12;

    static final int LOCATION_TYPE_GPS = 1;
    static final int LOCATION_TYPE_NETWORK = 2;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String address = "";

    AMapLocation(Location fix, int locationType) {
        super(fix);
        this.locationType = locationType;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    /** The street address; none is looked up, so it is empty. */
    public String getAddress() {
        return address;
    }
}
