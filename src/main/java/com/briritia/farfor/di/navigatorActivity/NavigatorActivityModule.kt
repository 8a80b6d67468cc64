/*
 * Declares a Dagger module with no provider methods, so it adds no bindings.
 */
package com.briritia.farfor.di.navigatorActivity

import dagger.Module

@Module
class NavigatorActivityModule
