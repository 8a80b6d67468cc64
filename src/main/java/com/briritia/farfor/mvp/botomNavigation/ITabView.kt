/*
 * Declares what a tab-hosting view exposes: switching, querying and restoring tabs, opening the
 * basket, and subscribing to tab changes.
 */
package com.briritia.farfor.mvp.botomNavigation

interface ITabView {
    fun showLastTab()
    fun navigateToTab(tabScreens: TabScreens, openRoot: Boolean)
    fun getCurrentTab(): TabScreens?
    fun navigateToBasket()
    fun removeOnChangeTabListener(listener: (TabScreens) -> Unit)
    fun addOnChangeTabListener(listener: (TabScreens) -> Unit)

}
