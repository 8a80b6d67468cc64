/*
 * Defines what the presenter can ask of the comment screen, with a replay strategy per call.
 */
package com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface OrderMessageView: MvpView {

    /**
     * Only the latest text is kept for views that reattach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMessage(message: String)

    /**
     * Delivered once. A null message means no comment.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyAboutResult(message: String?)

}
