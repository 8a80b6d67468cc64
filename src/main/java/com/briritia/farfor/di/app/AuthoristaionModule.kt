/*
 * Provides the singleton AuthorizationResultContainer, built from the preferences repository.
 */
package com.briritia.farfor.di.app

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Includes RepositoryModule so that the IPreferencesRepository parameter below can be satisfied.
 */
@Module(includes = [RepositoryModule::class])
class AuthoristaionModule {


    @Singleton
    @Provides
    fun provideAuthorizationListener(preferencesRepository: IPreferencesRepository):AuthorizationResultContainer{
        return AuthorizationResultContainer(preferencesRepository)
    }
}
