/*
 * Web view screen contract. Only load is declared here, and it is queued with add-to-end-single
 * replay.
 */
package com.briritia.farfor.mvp.web_view_with_cookie

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

interface WebViewWithCookieView : IBaseMvpFragment {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun load(url: String)
}
