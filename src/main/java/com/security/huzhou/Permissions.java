package com.security.huzhou;

public final class Permissions {
  /**
   * Name of the app-specific permission used for JPush messages.
   */
  public static final class JPushPermission {
    public static final String MESSAGE_PERMISSION = "com.security.huzhou.permission.JPUSH_MESSAGE";
  }
}
