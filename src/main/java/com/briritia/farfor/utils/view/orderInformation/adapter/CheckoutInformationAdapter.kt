/*
 * Maps each checkout row model type to a view type and a holder factory, so that small, big,
 * address-alert and phone rows each get their own holder. All four registrations run in the init
 * block. The alert holder's clicks leave the adapter through onAlertClicked, which callers set on
 * the adapter itself.
 */
package com.briritia.farfor.utils.view.orderInformation.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.utils.view.orderInformation.viewModels.AddressNotSelectedRow
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelBig
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelSmall
import com.briritia.farfor.utils.view.orderInformation.viewModels.PhoneViewModel

class CheckoutInformationAdapter : CoolAdapter() {
    init {
        registerCell(
            InformationRowModelSmall::class.java,
            CheckoutInformationViewHolder.VIEW_TYPE,
            object : BindInterface {
                override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> =
                    CheckoutInformationViewHolder(parent)
            })
        registerCell(InformationRowModelBig::class.java, CheckoutRowBigViewHolder.VIEW_TYPE, object : BindInterface {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> =
                CheckoutRowBigViewHolder(parent)
        })
        registerCell(AddressNotSelectedRow::class.java,
            CheckoutInformationWithAlertViewHolder.VIEW_TYPE, object : BindInterface {
                override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> =
                    CheckoutInformationWithAlertViewHolder(parent) {
                        // The lambda reads onAlertClicked at click time, not when the holder is
                        // built, so a handler set after the adapter is constructed still applies.
                        // While the handler is null, clicks do nothing.
                        onAlertClicked?.invoke(it)
                    }
            })
        // Unlike the other three registrations, this factory is passed as a lambda, and it ignores
        // its view type argument.
        registerCell(PhoneViewModel::class.java, PhoneViewHolder.VIEW_TYPE, { parent, type -> PhoneViewHolder(parent) })
    }

    var onAlertClicked: ((AddressNotSelectedRow) -> Unit)? = null

}
