/*
 * Binds CheckoutRepository in the checkout scope: one instance per CheckoutComponent, shared by
 * all of its injection targets.
 */
package com.briritia.farfor.di.checkoutComponent

import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository

import dagger.Module
import dagger.Provides

@Module
class CheckoutModule{

    @ChecoutComponetnScope
    @Provides
    fun provideCheckoutRepository(): CheckoutRepository{
        return CheckoutRepository()
    }
}
