/*
 * Declares a Dagger component scoped to NavigatorActivityScope that combines
 * NavigatorActivityModule with bindings AppComponent exposes.
 */
package com.briritia.farfor.di.navigatorActivity

import com.briritia.farfor.di.app.AppComponent
import dagger.Component

@NavigatorActivityScope
@Component(
    modules = [NavigatorActivityModule::class],
    dependencies = [AppComponent::class]
)
interface NavigatorActivityComponent
