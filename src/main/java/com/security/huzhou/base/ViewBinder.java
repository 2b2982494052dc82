/*
 * Generic contract to attach a BindableItem view, then clear it.
 */
package com.security.huzhou.base;

import android.support.annotation.NonNull;

public interface ViewBinder<T extends BindableItem> {

    void attachView(@NonNull T view);

    void clear();

}
