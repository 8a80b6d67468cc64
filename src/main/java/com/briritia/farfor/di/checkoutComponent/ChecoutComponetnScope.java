/*
 * Runtime-retained scope annotation: bindings marked with it keep one instance per component
 * carrying the same scope.
 */
package com.briritia.farfor.di.checkoutComponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ChecoutComponetnScope {
}
