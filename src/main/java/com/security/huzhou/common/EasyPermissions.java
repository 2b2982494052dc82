package com.security.huzhou.common;

/**
 * The same permission helper under a second name (see PermissionUtils).
 */
public class EasyPermissions extends PermissionUtils {
}
