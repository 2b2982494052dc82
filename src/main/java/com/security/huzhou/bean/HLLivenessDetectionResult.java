/*
 * Shared static holder for one detection's text and result code; clearData resets both.
 */
package com.security.huzhou.bean;

/**
 * 检测结果
 */
public class HLLivenessDetectionResult {
    public static String detectionString;
    public static HLLivenessDetectionResultCode resultCode;

    public static void clearData() {
        detectionString = "";
        resultCode = null;
    }
}
