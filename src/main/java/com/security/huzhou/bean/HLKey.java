/*
 * Holds string keys and default values for configuring liveness detection, plus the request and
 * result codes 230 and 231; all are public static fields without final, so any code may reassign
 * them.
 */
package com.security.huzhou.bean;

public class HLKey {
    /// 用来表示检测模式的key
    public static String KeyOfModelType = "HLModelType";
    public static String CheckedSDKVersion = "1.0";
    /// 用来设置检测SO的版本
    public static String CheckedSoVersion = "1.0";
    /// 用来设置是否在检测慢时提供弹窗提醒的key
    public static String KeyOfShowNoticeWhenDetectionSlowing = "HLShowNoticeWhenDetectionSlowing";
    /// 用来自定义检测慢时提供弹窗提醒的内容
    public static String ContentOfNoticeWhenDetectionSlowing = "手机性能不佳，可能造成检测不能顺利通过";
    /// 用来设置检测时采用前置还是后置摄像头的key
    public static String KeyOfCameraOption = "HLOpenBackCamera";
    public static int HLLivenessActivityRequestCode = 230;
    public static int HLLivenessActivityResultCode = 231;
}
