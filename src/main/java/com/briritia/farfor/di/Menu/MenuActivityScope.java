/*
 * Custom Dagger scope, kept at runtime, for bindings sharing one instance per scoped component.
 */
package com.briritia.farfor.di.Menu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention (RetentionPolicy.RUNTIME)
public @interface MenuActivityScope {
}
