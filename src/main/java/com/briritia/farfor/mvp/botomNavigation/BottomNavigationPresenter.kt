/*
 * Coordinates the bottom navigation screen: it picks the starting tab from an optional
 * AppLinkScreen, keeps the view's logged-in flag in step with the authorization container, and
 * re-requests the basket once when the first view attaches. The auth listener is added in
 * onFirstViewAttach and removed in onDestroy, so those two calls must stay paired.
 */
package com.briritia.farfor.mvp.botomNavigation

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer
import com.briritia.farfor.models.authorisation.UserSecurityModel
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen
import me.pelmetia.extension.launchUI
import ru.terrakok.cicerone.Router

@InjectViewState
class BottomNavigationPresenter(val router: Router, val tabScreenToOpen: AppLinkScreen?) : MvpPresenter<BottomNavigationView>() {

    var userAuthorised = false
    var currentMenuItem: TabScreens = TabScreens.CategoriesMenuScreen

    init {
        // Select the tab whose screens include the screen to open
        if (tabScreenToOpen != null) {
            // Screens are matched by class. The loop never stops at the first hit, so if a class
            // appears under several tabs, the last tab iterated wins. With no match, the default
            // categories tab stays selected.
            for ((key, value) in TabContainerFragment.screenMap) {
                value.forEach {
                    if (it == tabScreenToOpen::class.java) {
                        currentMenuItem = key
                    }
                }
            }
        }
    }

    val authRep: AuthorizationResultContainer = DaggerUtils.appComponent.provideAuthoristaionModule()
    val basketRepository: IBasketInfoRepository = DaggerUtils.appComponent.provideBasketInfoRepository()


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        authRep.changeListeners.add(onAuthorizedUserChanged)
        // The current model is read right after subscribing, so the view starts with the present
        // login state rather than waiting for the next change.
        userAuthorised = authRep.userSecurityModel != null
        SafeLog.d("SIGNOUT_TEST", "onFirstViewAttach userAuthorised: ${userAuthorised}")
        viewState.setUserLogined(userAuthorised)
        launchUI {
            basketRepository.reRequestBasket()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        authRep.changeListeners.remove(onAuthorizedUserChanged)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onTabChanged(menuItem: TabScreens, navigateToHome: Boolean) {
        viewState.setupMenuItem(menuItem, navigateToHome)

    }

    /**
     * This lambda is held in a field so that onDestroy removes the exact instance that was added;
     * a freshly created lambda would not match it.
     */
    private val onAuthorizedUserChanged: (UserSecurityModel?) -> Unit = { model: UserSecurityModel? ->
        launchUI {
            userAuthorised = model != null
            viewState.setUserLogined(userAuthorised)
        }
    }

}
