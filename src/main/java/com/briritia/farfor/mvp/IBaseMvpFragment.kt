/*
 * A Moxy view contract used by the base presenters as viewState. Each method's StateStrategyType
 * decides whether a call stays in the view state and is replayed to a reattached view, or reaches
 * only a view attached at that moment.
 */
package com.briritia.farfor.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

interface IBaseMvpFragment: MvpView {

    /**
     * Only the latest showApplicationBar call is kept and replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showApplicationBar(show:Boolean)

    @StateStrategyType(tag = "progressDilog" , value = AddToEndSingleByTagStateStrategy::class)
    fun hideDialogProgressbar()

    /**
     * showProgressBar and showContent share the tag "progress", while showProgressBarAsDialog and
     * hideDialogProgressbar share "progressDilog", both handled by
     * AddToEndSingleByTagStateStrategy.
     */
    @StateStrategyType(tag = "progress",value = AddToEndSingleByTagStateStrategy::class)
    fun showProgressBar()

    @StateStrategyType(tag = "progress",value = AddToEndSingleByTagStateStrategy::class)
    fun showContent()

    @StateStrategyType(tag = "progressDilog",value = AddToEndSingleByTagStateStrategy::class)
    fun showProgressBarAsDialog(message: Int)


    /**
     * Executed once and then dropped from the view state, so a recreated view does not show the
     * message again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBottomMessage(message: String)

    /**
     * Skipped calls are dropped when no view is attached and never replayed, so navigation does
     * not repeat.
     */
    @StateStrategyType(SkipStrategy::class)
    fun exit()

    @StateStrategyType(SkipStrategy::class)
    fun navigateToComplement(complement:Complement)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDialogMessageWithButtons(message:String, okButton:()->Unit, cancelButton:()->Unit = {})

    @StateStrategyType(SkipStrategy::class)
    fun showPopups(popupResponse: PopupResponse)

}
