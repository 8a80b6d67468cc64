/*
 * Runtime-retained annotation for types that attaches one ApplicationScreen value, readable
 * through reflection.
 */
package com.briritia.farfor.utils.metric;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface IApplicationScreen {
    ApplicationScreen applicationScreen();
}
