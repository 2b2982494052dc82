package com.security.huzhou.base;

/**
 * Presenter contract: the same as ViewBinder (attachView / clear).
 */
public interface BasePresenter<V extends BindableItem> extends ViewBinder<V> {
}
