/*
 * Gives Moxy a new ToolbarView$$State to hold the toolbar presenter's view commands.
 */
package com.briritia.farfor.mvp.toolbar

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ToolbarPresenter$$ViewStateProvider` : ViewStateProvider() { override fun getViewState(): MvpViewState<out MvpView> = `ToolbarView$$State`() }
