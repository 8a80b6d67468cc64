/*
 * Declares what a sign-up presenter can ask its screen to do: show field errors, fill in the
 * phone, rebind, and open a browser, on top of IBaseMvpFragment's calls.
 */
package com.briritia.farfor.mvp.authorisation.signup

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

@StateStrategyType(AddToEndSingleStrategy::class)
interface SignUpView : IBaseMvpFragment {
    fun showNameError(show: String)
    fun showPasswordError(show: String)
    fun setPhone(phone: String)
    fun rebind()

    /**
     * This overrides the interface-wide AddToEndSingle, so the browser opens once and is not
     * reopened when a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBrowser(url: Uri)
}
