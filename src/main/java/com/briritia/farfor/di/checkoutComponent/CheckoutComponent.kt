/*
 * Declares a Dagger subcomponent scoped to the checkout flow. Its inject methods fill the
 * injectable members of the listed fragments and presenters from CheckoutModule and from the
 * bindings of the component that creates it. Dagger picks the overload by argument type, so each
 * target type needs its own method here.
 */
package com.briritia.farfor.di.checkoutComponent

import com.briritia.farfor.complement.ComplementsFragment
import com.briritia.farfor.fragments.PayWebFragment
import com.briritia.farfor.mvp.checkout.CheckoutPresenter
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressesForDeliveryPresenter
import com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessagePresenter
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionPresenter
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodPresenter

import dagger.Subcomponent

@ChecoutComponetnScope
@Subcomponent(modules = arrayOf(CheckoutModule::class))
interface CheckoutComponent {
    fun inject(complementsFragment: ComplementsFragment)
    fun inject(payWebFragment: PayWebFragment)
    fun inject(tagViewHolder: CheckoutPresenter)
    fun inject(addressesForDeliveryPresenter: AddressesForDeliveryPresenter)
    fun inject(orderMessagePresenter: OrderMessagePresenter)
    fun inject(deliveryTimeSelection: DeliveryTimeSelectionPresenter)
    fun inject(paymentMethodPresenter: PaymentMethodPresenter)
}
