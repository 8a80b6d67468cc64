/*
 * Provides one LocalCiceroneHolder per AppComponent.
 */
package com.briritia.farfor.di.app

import com.briritia.farfor.subnavigation.LocalCiceroneHolder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LocalNavigationModule{
    /**
     * AppComponent has no provision method for this holder, so only objects injected through
     * AppComponent or its subcomponents receive it.
     */
    @Provides
    @Singleton
    fun provideLocalNavigationHolder(): LocalCiceroneHolder {
        return LocalCiceroneHolder()
    }
}
