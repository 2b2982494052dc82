package com.security.huzhou;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.security.huzhou";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "3.0";
  public static final String H5_URL = System.getProperty("huzhou.h5.url", "https://203.0.113.10:8043/h5");
  public static final String SERVICE_URL = System.getProperty("huzhou.service.url", "https://203.0.113.10:8043/hzsb");
}
