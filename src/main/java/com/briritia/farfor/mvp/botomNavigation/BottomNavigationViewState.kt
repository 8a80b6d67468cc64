/*
 * Queues every presenter command and forwards it to all attached views, so a view that attaches
 * later can be updated by replaying the queue. Each method wraps its arguments in a command,
 * passes it to beforeApply, calls the views directly if any exist, then calls afterApply.
 */
package com.briritia.farfor.mvp.botomNavigation

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `BottomNavigationView$$State` : MvpViewState<BottomNavigationView>(), BottomNavigationView {
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun setUserLogined(logined: Boolean) {
        val command = SetUserLoginedCommand(logined)
        this.mViewCommands.beforeApply(command)
        // With no view attached, the command stays queued from beforeApply and is replayed on
        // attach; afterApply is then skipped.
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.setUserLogined(logined)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun setupMenuItem(screens: TabScreens, navigateToHome: Boolean) {
        val command = SetupMenuItemCommand(screens, navigateToHome)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.setupMenuItem(screens, navigateToHome)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Captures the arguments so that apply can repeat the same call on a view that attaches later.
     */
    inner class SetupMenuItemCommand(val tabScreen: TabScreens, val navigateToHome: Boolean) : ViewCommand<BottomNavigationView>("setupMenuItem", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BottomNavigationView) {
            view.setupMenuItem(tabScreen, navigateToHome)
        }
    }

    inner class SetUserLoginedCommand(val logined: Boolean) : ViewCommand<BottomNavigationView>("setUserLogined", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BottomNavigationView) {
            view.setUserLogined(logined)
        }
    }
}
