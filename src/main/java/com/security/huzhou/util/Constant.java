package com.security.huzhou.util;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constant {

    /**
     * readme.pref 中“人脸提示不再显示”的键
     */
    public static final String TIP = "face_tip";

    /**
     * 拍照图片所在目录（以分隔符结尾）
     */
    public static final String IMG_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/tmp/";

    /**
     * 证件照片路径
     */
    public static final String IMG_PATH = IMG_DIRECTORY + "card.jpg";

    /**
     * 运行环境说明，由白名单校验返回
     */
    public static String RUNNING_ENVIRONMENT;
}
