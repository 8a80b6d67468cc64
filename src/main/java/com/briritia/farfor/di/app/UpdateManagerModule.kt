/*
 * Provides the update manager and the database helper as singletons, both built from the Context
 * passed into the module.
 */
package com.briritia.farfor.di.app

import android.content.Context

import com.briritia.farfor.DB.DBSingletone
import com.briritia.farfor.utils.UpdateManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class UpdateManagerModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideUpdateManagerComponent(): UpdateManager {
        return UpdateManager(context)
    }

    @Provides
    @Singleton
    fun provideDBHelper(): DBSingletone {
        return DBSingletone(context)
    }

}
