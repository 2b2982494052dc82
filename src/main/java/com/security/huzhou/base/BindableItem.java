package com.security.huzhou.base;

/**
 * This is a nothing-n-special-case interface to group up all the {@link BindableItem}s
 */
public interface BindableItem {
}
