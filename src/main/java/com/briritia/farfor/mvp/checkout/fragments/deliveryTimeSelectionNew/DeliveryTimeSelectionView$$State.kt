/*
 * Moxy view state that sits between the presenter and the attached DeliveryTimeSelectionView
 * instances. Each override wraps its arguments in a command, queues it through
 * mViewCommands.beforeApply, forwards the call to every attached view, then calls afterApply. When
 * no view is attached, the call returns right after queuing, so the command waits to be replayed
 * on the next attach. The strategy of each inner command decides what survives: the two dialogs
 * use OneExecutionStateStrategy, and every setter uses AddToEndSingleStrategy, so only the latest
 * value of each is restored.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter.TimeViewModel
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.DeliveryInfoMessage
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.SelectedDateTime
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.ViewVisibility
import com.briritia.farfor.utils.model.time.MyDate

class `DeliveryTimeSelectionView$$State` : MvpViewState<DeliveryTimeSelectionView>(), DeliveryTimeSelectionView {
    /**
     * True when no view is attached, either because mViews is null or because it is empty. The
     * overrides then return right after beforeApply, so they skip both the view calls and
     * afterApply.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    /**
     * Dialog command with OneExecutionStateStrategy: once the attached views have run it,
     * afterApply drops it from the queue, so a later attach does not reopen the dialog. With no
     * view attached, afterApply is never reached, so the command stays queued and the dialog opens
     * once when a view attaches.
     */
    override fun showTimesDialog(list: List<TimeViewModel>) {
        val command = ShowTimesDialogCommand(list)
        // Queuing comes before the view check so that the call is recorded whether or not a view
        // is attached. Moving it after the return would lose every call made while detached.
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        // Every attached view gets the same call, so several views stay in step.
        mViews.forEach {
            it.showTimesDialog(list)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same one-shot flow as showTimesDialog, carrying a MyDate instead of a list.
     */
    override fun showDateDialog(date: MyDate) {
        val command = ShowDateDialogCommand(date)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.showDateDialog(date)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Setter with AddToEndSingleStrategy: beforeApply removes any earlier queued command of the
     * same kind and appends this one. For example, setDate("a") then setDate("b") while detached
     * leaves only the "b" command, so the next attach shows "b".
     */
    override fun setDate(date: String) {
        val command = SetDateCommand(date)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setDate(date)
        }
        // Under this strategy afterApply leaves the command queued, which lets a reattached view
        // restore the current date.
        mViewCommands.afterApply(command)
    }

    /**
     * Same replace-and-keep flow as setDate, applied to the displayed time string.
     */
    override fun showTime(time: String) {
        val command = ShowTimeCommand(time)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.showTime(time)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This is a separate command from setTimeEnabledCompletly, so the newest value of each is
     * stored and replayed independently, and one never clears the other.
     */
    override fun setTimeEnabledLight(timeEnabled: Boolean) {
        val command = SetTimeEnabledLightCommand(timeEnabled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setTimeEnabledLight(timeEnabled)
        }
        mViewCommands.afterApply(command)
    }

    override fun setTimeEnabledCompletly(timeEnabled: Boolean) {
        val command = SetTimeEnabledCompletlyCommand(timeEnabled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setTimeEnabledCompletly(timeEnabled)
        }
        mViewCommands.afterApply(command)
    }

    override fun setDeliveryInfoMessage(message: DeliveryInfoMessage) {
        val command = SetDeliveryInfoMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setDeliveryInfoMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The message's visibility is queued apart from the message itself, so a reattach restores
     * both the text and whether it is shown.
     */
    override fun setDeliveryInfoMessageVisibility(visibility: ViewVisibility) {
        val command = SetDeliveryInfoMessageVisibilityCommand(visibility)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setDeliveryInfoMessageVisibility(visibility)
        }
        mViewCommands.afterApply(command)
    }

    override fun setAdditionalTimesVisibility(visibility: ViewVisibility) {
        val command = SetAdditionalTimesVisibilityCommand(visibility)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setAdditionalTimesVisibility(visibility)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The newest list replaces any queued one; earlier lists are not merged into it.
     */
    override fun setAdditionalTimesData(list: List<TimeViewModel>) {
        val command = SetAdditionalTimesDataCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setAdditionalTimesData(list)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A null message is queued and forwarded like any other value, and it stays the replayed state
     * until a later call replaces it.
     */
    override fun setWarningText(message: String?) {
        val command = SetWarningTextCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setWarningText(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showDateAndTimeInputs(visibility: ViewVisibility) {
        val command = ShowDateAndTimeInputsCommand(visibility)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.showDateAndTimeInputs(visibility)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Null is accepted and, as the latest call, replaces a previously queued selection, so a
     * reattached view receives null.
     */
    override fun onNewDateAndTimeSelected(time: SelectedDateTime?) {
        val command = OnNewDateAndTimeSelectedCommand(time)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.onNewDateAndTimeSelected(time)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Null is handled the same way as in setWarningText.
     */
    override fun setErrorMessage(message: String?) {
        val command = SetErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setErrorMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun setVisibilityOfTimeModeSelector(show: Boolean) {
        val command = SetVisibilityOfTimeModeSelectorCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setVisibilityOfTimeModeSelector(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued separately from setWarningText, so the text and its colour are restored
     * independently.
     */
    override fun setWarningTextColorRed(set: Boolean) {
        val command = SetWarningTextColorRedCommand(set)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {
            it.setWarningTextColorRed(set)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the arguments of one call, and apply repeats that call on a view;
     * the view state calls apply when it replays queued commands to a newly attached view. The tag
     * string matches the method name, and the strategy class matches the annotation on
     * DeliveryTimeSelectionView.
     */
    inner class ShowTimesDialogCommand(val list: List<TimeViewModel>) :
        ViewCommand<DeliveryTimeSelectionView>(
            "showTimesDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.showTimesDialog(list)
        }
    }

    /**
     * Holds the MyDate for showDateDialog and is one-shot, like ShowTimesDialogCommand.
     */
    inner class ShowDateDialogCommand(val myDate: MyDate) :
        ViewCommand<DeliveryTimeSelectionView>(
            "showDateDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.showDateDialog(myDate)
        }
    }

    /**
     * Replays the last date string; a newer SetDateCommand replaces an older one in the queue.
     */
    inner class SetDateCommand(val date: String) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setDate",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setDate(date)
        }
    }

    inner class ShowTimeCommand(val time: String) :
        ViewCommand<DeliveryTimeSelectionView>(
            "showTime",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.showTime(time)
        }
    }

    inner class SetTimeEnabledLightCommand(val timeEnabled: Boolean) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setTimeEnabledLight",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setTimeEnabledLight(timeEnabled)
        }
    }

    /**
     * A different class from SetTimeEnabledLightCommand, so the strategy treats the two as
     * different kinds and keeps both.
     */
    inner class SetTimeEnabledCompletlyCommand(val timeEnabled: Boolean) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setTimeEnabledCompletly",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setTimeEnabledCompletly(timeEnabled)
        }
    }

    inner class SetDeliveryInfoMessageCommand(val deliveryInfoMessage: DeliveryInfoMessage) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setDeliveryInfoMessage",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setDeliveryInfoMessage(deliveryInfoMessage)
        }
    }

    /**
     * Replays the info message visibility independently of SetDeliveryInfoMessageCommand.
     */
    inner class SetDeliveryInfoMessageVisibilityCommand(val visible: ViewVisibility) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setDeliveryInfoMessageVisibility",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setDeliveryInfoMessageVisibility(visible)
        }
    }

    inner class SetAdditionalTimesVisibilityCommand(val visible: ViewVisibility) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setAdditionalTimesVisibility",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setAdditionalTimesVisibility(visible)
        }
    }

    inner class SetAdditionalTimesDataCommand(val times: List<TimeViewModel>) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setAdditionalTimesData",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setAdditionalTimesData(times)
        }
    }

    inner class SetWarningTextCommand(val message: String?) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setWarningText",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setWarningText(message)
        }
    }

    inner class ShowDateAndTimeInputsCommand(val visible: ViewVisibility) :
        ViewCommand<DeliveryTimeSelectionView>(
            "showDateAndTimeInputs",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.showDateAndTimeInputs(visible)
        }
    }

    /**
     * Its nullable field carries a cleared selection through replay.
     */
    inner class OnNewDateAndTimeSelectedCommand(val timeAndDateTime: SelectedDateTime?) :
        ViewCommand<DeliveryTimeSelectionView>(
            "onNewDateAndTimeSelected",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.onNewDateAndTimeSelected(timeAndDateTime)
        }
    }

    inner class SetErrorMessageCommand(val message: String?) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setErrorMessage",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setErrorMessage(message)
        }
    }

    inner class SetVisibilityOfTimeModeSelectorCommand(val show: Boolean) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setVisibilityOfTimeModeSelector",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setVisibilityOfTimeModeSelector(show)
        }
    }

    /**
     * Replays the last colour flag given to setWarningTextColorRed.
     */
    inner class SetWarningTextColorRedCommand(val set: Boolean) :
        ViewCommand<DeliveryTimeSelectionView>(
            "setWarningTextColorRed",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DeliveryTimeSelectionView) {
            view.setWarningTextColorRed(set)
        }
    }
}
