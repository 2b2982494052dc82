/*
 * Marks a method with one int id, kept at run time so it can be read by reflection.
 */
package com.security.huzhou.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此处为methodId
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodId {
    int value() ;
}
