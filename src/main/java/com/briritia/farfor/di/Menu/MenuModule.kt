/*
 * Empty Dagger module listed by MenuComponent; it adds no bindings.
 */
package com.briritia.farfor.di.Menu

import dagger.Module

@Module
class MenuModule{

}
