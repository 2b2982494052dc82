package com.security.huzhou.base;

import android.support.annotation.z;

/**
 * Binds one item of type T, which must be a BindableItem.
 */
public interface ViewBinder<T extends BindableItem> {

    void bind(@z T varItem);

    void clear();

}
