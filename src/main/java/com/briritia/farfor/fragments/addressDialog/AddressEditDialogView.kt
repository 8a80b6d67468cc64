/*
 * Declares what a presenter can tell the address edit dialog to show or do, from the streets list
 * and city name to field errors, add or edit mode and closing on success. Each method's annotation
 * tells Moxy how that call is kept in the view state for replay.
 */
package com.briritia.farfor.fragments.addressDialog

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.mvp.checkout.fragments.model.StreetVM

interface AddressEditDialogView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupListOfStreets(streets: List<StreetVM>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCityName(name: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun closeSuccess()

    /**
     * Both mode calls use the tag "mode" rather than their own names, so the by-tag strategy files
     * them under one key.
     */
    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "mode")
    fun setAddingAddress()

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "mode")
    fun setEditingAddress()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFieldsErrors(errors:List<AddressEditDialogPresenter.FieldError>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setStreetEditable(editable:Boolean)

}
