package com.gaof.premission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the permission helper's method marker (library not served): names the request
 * code of the permission request a method makes. It only marks; after a grant the caller's
 * PermissionCallback decides what to do.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPermission {

    int value();
}
