// Stand-in for the AMap navigation SDK (com.amap.api.navi.model): a navigator callback payload,
// used as a type only.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
