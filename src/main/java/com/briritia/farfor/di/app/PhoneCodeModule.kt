/*
 * Provides one PhoneValidationResult shared by everything that injects it.
 */
package com.briritia.farfor.di.app

import com.briritia.farfor.models.authorisation.PhoneValidationResult

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PhoneCodeModule {


    /**
     * Created once with the module; the provider returns this field rather than building a new
     * object on each call.
     */
    private val phoneValidationResult = PhoneValidationResult()

    @Singleton
    @Provides
    fun providePhoneValidationresult(): PhoneValidationResult {
        return phoneValidationResult
    }
}
