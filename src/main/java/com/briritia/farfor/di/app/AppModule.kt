/*
 * Creates one Cicerone around an AnimatedRouter and provides its router and navigator holder as
 * singletons.
 */
package com.briritia.farfor.di.app

import com.briritia.common.cicerone.AnimatedRouter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder

@Module
class AppModule {

    /**
     * The router and holder must come from this same Cicerone, or router commands would not reach
     * the navigator attached to the holder.
     */
    private var cicerone: Cicerone<AnimatedRouter> = Cicerone.create(AnimatedRouter())

    @Provides
    @Singleton
    @JvmName("provideRouter\$app_russiaRelease")
    internal fun provideRouter() = cicerone.router

    @Provides
    @Singleton
    @JvmName("provideNavigatorHolder\$app_russiaRelease")
    internal fun provideNavigatorHolder(): NavigatorHolder = cicerone.navigatorHolder
}
