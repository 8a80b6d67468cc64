/*
 * Binds IScreenResultUtil to a single ScreenResultUtil shared across the app component, which
 * AppComponent exposes through provideNavigationUtil.
 */
package com.briritia.farfor.di.app

import com.briritia.farfor.utils.navigation.IScreenResultUtil
import com.briritia.farfor.utils.navigation.ScreenResultUtil

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class NavigationUtilModule {

    @Singleton
    @Provides
    fun privideScreeResultUtil():IScreenResultUtil{
        return ScreenResultUtil()
    }
}
