/*
 * Loads the user's profile through ProfileInteractor and pushes it into ProfileFragmentView, and
 * reacts to profile menu taps. The overrides getDataToAwait and onDataLoaded supply the
 * interactor's deferred user info and turn the loaded model into view calls. loadData runs on the
 * first view attach and again on reload. Menu items navigate through the shared Router. Log-out
 * first asks the view for confirmation and only then runs the interactor's sign-out on a UI
 * coroutine.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.mvp.DataProviderPresenter
import com.briritia.farfor.mvp.Screens
import com.github.kittinunf.result.Result

import kotlinx.coroutines.Deferred

import me.pelmetia.extension.launchUI

import ru.farfor.R
import ru.terrakok.cicerone.Router

@InjectViewState
class ProfileRootPresenter(val router: Router): DataProviderPresenter<ProfileInteractor.UserInfoViewModel, ProfileFragmentView>() {

    private val interactor = ProfileInteractor()

    private val stringProvider = DaggerUtils.appComponent.stringProvider()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadData(true)
    }

    /**
     * Called from the fragment's pull-to-refresh. It differs from the first load only in passing
     * false to loadData.
     */
    fun reload() = loadData(false)




    override fun onDataLoaded(data: ProfileInteractor.UserInfoViewModel) {
        with(viewState) {
            showProfilePhone(data.phone)
            showProfileName(data.userName)
            // Sends two rows as label resource ids plus text. For example, an orderCount of 5
            // becomes (R.string.done_orders, "5").
            showAccountInformation(
                listOf(
                    Pair(R.string.bonuses_to_account, data.accoutntingBonses.toString()),
                    Pair(R.string.done_orders, data.orderCount.toString())
                )
            )
        }
    }

    override fun getDataToAwait(): Deferred<Result<ProfileInteractor.UserInfoViewModel, Exception>> {
        return interactor.getUserInfo()
    }

    fun onMenuItemClicked(menuItem: ProfileMenuItems) {
        when (menuItem) {
            ProfileMenuItems.MY_ADDRESS -> router.navigateTo(Screens.MyAddressesScreen())
            ProfileMenuItems.MY_ORDERS -> {
                // The orders-opened metric is recorded before navigating.
                DaggerUtils.appComponent.provideMetricRepository().ordersOpened()
                router.navigateTo(Screens.OrdersScreen())
            }
            ProfileMenuItems.MY_PROMOCODES -> router.navigateTo(Screens.PromotionalCodesScreen())
            ProfileMenuItems.SETTINGS -> router.navigateTo(Screens.ProfileSettingsScreen())
            ProfileMenuItems.LOG_OUT -> signout()
        }
    }

    private fun signout() {
        viewState.showMessageDialogStyled(stringProvider.getString(R.string.sign_out_confirmation)) {
            // A negative answer leaves the user signed in and does nothing further.
            if (it) doSingOut()
        }
    }

    private fun doSingOut() {
        launchUI {
            // A successful sign-out needs no further handling here. A failure is shown to the user
            // through the view's showMessage.
            val result = interactor.signOut().await()
            when (result) {
                is Result.Success -> result.value
                is Result.Failure -> viewState.showMessage(result.error)
            }
        }
    }
}
