package com.security.huzhou.bean;

/**
 * Outcome of one liveness run, stored in HLLivenessDetectionResult.resultCode.
 */
public enum HLLivenessDetectionResultCode {
    COMPLETE, // 完成
    OPEN_CANERA_FAILED, // 打开摄像头失败
    EXIT // 用户退出检测流程
}
