/*
 * Mirrors every AddressEditDialogView call as a matching inner command class, forwards the call to
 * each attached view and keeps the command in the mViewCommands queue. Each method follows the
 * same order: build the command, call beforeApply, stop if no view is attached, forward to every
 * view, then call afterApply. The tag and strategy class passed to each command's ViewCommand
 * constructor decide what the queue keeps for later replay.
 */
package com.briritia.farfor.fragments.addressDialog

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.mvp.checkout.fragments.model.StreetVM

// Records each view call as a command so it can be replayed to views attached later
class `AddressEditDialogView$$State` : MvpViewState<AddressEditDialogView>(), AddressEditDialogView {
    /**
     * True when no view is attached, whether mViews is null or empty; callers then skip delivery
     * and afterApply.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()


    inner class SetStreetEditableCommand(val editable: Boolean) : ViewCommand<AddressEditDialogView>("setStreetEditable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditDialogView) {
            view.setStreetEditable(editable)
        }
    }

    override fun setStreetEditable(editable: Boolean) {
        val command = SetStreetEditableCommand(editable)
        // beforeApply runs ahead of the view check so the command is queued even with no view
        // attached; without it a view attached later would miss the call.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, leaving the queued command for replay.
        if (hasNotView()) return
        for (view in mViews) {
            view.setStreetEditable(editable)
        }
        // afterApply is reached only after every attached view has received the call, letting the
        // strategy adjust the queue for a delivered command.
        mViewCommands.afterApply(command)
    }

    inner class ShowFieldsErrorsCommand(val errors: List<AddressEditDialogPresenter.FieldError>) : ViewCommand<AddressEditDialogView>("showFieldsErrors", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditDialogView) {
            view.showFieldsErrors(errors)
        }
    }

    override fun showFieldsErrors(errors: List<AddressEditDialogPresenter.FieldError>) {
        val command = ShowFieldsErrorsCommand(errors)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showFieldsErrors(errors)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Tagged "mode" instead of its method name, the same tag SetAddingAddressCommand uses, so the
     * by-tag strategy handles both under one key.
     */
    inner class SetEditingAddressCommand : ViewCommand<AddressEditDialogView>("mode", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressEditDialogView) {
            view.setEditingAddress()
        }
    }

    override fun setEditingAddress() {
        val command = SetEditingAddressCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setEditingAddress()
        }
        mViewCommands.afterApply(command)
    }

    inner class SetAddingAddressCommand : ViewCommand<AddressEditDialogView>("mode", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressEditDialogView) {
            view.setAddingAddress()
        }
    }

    override fun setAddingAddress() {
        val command = SetAddingAddressCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setAddingAddress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued under AddToEndSingleStrategy like the rest, so a view attaching after the close is
     * still replayed closeSuccess.
     */
    inner class CloseSuccessCommand : ViewCommand<AddressEditDialogView>("closeSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditDialogView) {
            view.closeSuccess()
        }
    }

    override fun closeSuccess() {
        val command = CloseSuccessCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.closeSuccess()
        }
        mViewCommands.afterApply(command)
    }

    inner class SetCityNameCommand(val name: String) : ViewCommand<AddressEditDialogView>("setCityName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditDialogView) {
            view.setCityName(name)
        }
    }

    /**
     * Example: setCityName("A") then setCityName("B") with no view attached leaves only the "B"
     * command in the queue, since AddToEndSingleStrategy drops the earlier command with the same
     * tag.
     */
    override fun setCityName(name: String) {
        val command = SetCityNameCommand(name)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setCityName(name)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetupListOfStreetsCommand(val streets: List<StreetVM>) : ViewCommand<AddressEditDialogView>("setupListOfStreets", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditDialogView) {
            view.setupListOfStreets(streets)
        }
    }

    override fun setupListOfStreets(streets: List<StreetVM>) {
        val command = SetupListOfStreetsCommand(streets)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        // Every attached view receives the same list instance that the command holds for replay.
        for (view in mViews) {
            view.setupListOfStreets(streets)
        }
        mViewCommands.afterApply(command)
    }
}
