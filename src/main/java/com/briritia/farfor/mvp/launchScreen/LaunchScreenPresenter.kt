/*
 * Runs the app's launch sequence and decides which screen comes first. On first view attach it
 * passes any push info to the interactor, starts the interactor, begins loading and then hands any
 * popup to the interactor. Loading runs on a background coroutine and returns at once, so the
 * popup call does not wait for it. The coroutine awaits authorisation, language and city, then
 * city info and streets, profile metric and basket. It ends by opening the language chooser, the
 * city chooser or the main screen, with openScreen matched against the link expressions. A failure
 * shows a dialog whose action restarts the loading.
 */
package com.briritia.farfor.mvp.launchScreen

import android.net.Uri

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.NotificationMessage
import com.briritia.farfor.models.push.PushInfo
import com.briritia.farfor.utils.appLink.Parser
import com.briritia.farfor.utils.appLink.Parser.Expression
import com.briritia.farfor.utils.appLink.screens.BondusLink
import com.briritia.farfor.utils.appLink.screens.CategoryLink
import com.briritia.farfor.utils.appLink.screens.LeaveFeedback
import com.briritia.farfor.utils.appLink.screens.MenuScreenLink
import com.briritia.farfor.utils.appLink.screens.OrderLink
import com.briritia.farfor.utils.appLink.screens.OrdersLink
import com.briritia.farfor.utils.appLink.screens.ProductLink
import com.briritia.farfor.utils.appLink.screens.PromotionCodesPages
import com.briritia.farfor.utils.appLink.screens.SaleLinkPage
import com.briritia.farfor.utils.appLink.screens.SalesArchiveLink
import com.briritia.farfor.utils.appLink.screens.SalesLink
import com.briritia.farfor.utils.appLink.screens.SettingsLinkPage
import com.briritia.farfor.utils.appLink.screens.WokBuilder

import me.pelmetia.extension.awaitOrThrowException
import me.pelmetia.extension.launchUI

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@InjectViewState
class LaunchScreenPresenter : MvpPresenter<LaunchScreenView>() {
    val interactor = LaunchScreenInteractor()

    /**
     * The parser matches links against these patterns; category and product links each appear
     * twice, with and without a "japan/" prefix, and the empty pattern maps to the menu screen.
     */
    private val expressions = listOf(
        Expression(MenuScreenLink::class.java, ""),
        Expression(BondusLink::class.java, "bonus"),
        Expression(CategoryLink::class.java, "{slug}"),
        Expression(CategoryLink::class.java, "japan/{slug}"),
        Expression(SalesLink::class.java, "sales"),
        Expression(SalesArchiveLink::class.java, "sales/archive"),
        Expression(ProductLink::class.java, "{categoryId}/{productId}"),
        Expression(ProductLink::class.java, "japan/{categoryId}/{productId}"),
        Expression(OrderLink::class.java, "basket/complete/{orderId}"),
        Expression(OrdersLink::class.java, "orders"),
        Expression(SaleLinkPage::class.java, "/sales/{promotionPage}"),
        Expression(SettingsLinkPage::class.java, "/settings"),
        Expression(PromotionCodesPages::class.java, "/promocodes"),
        Expression(LeaveFeedback::class.java, "/back"),
        Expression(WokBuilder::class.java, "/make-wok")
    )

    private val parser = Parser(expressions)

    /**
     * These values are read only on first view attach or when loading succeeds, so they must be
     * set before then to have any effect.
     */
    var openScreen: Uri? = null
    var pushInfo: PushInfo? = null
    var showPopup: NotificationMessage? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        pushInfo?.let { interactor.onPushClick(it) }
        interactor.launch()
        startRequestInitialData()
        showPopup?.let { interactor.showNotification(it) }
    }

    fun startRequestInitialData() {
        // Both lookups are obtained on the calling thread and only awaited inside the coroutine.
        val currentLanguage = interactor.currentLanguage
        val currentCity = interactor.currentCity
        GlobalScope.launch {
            try {
                interactor.checkAuthorisationStatus().awaitOrThrowException()
                val language = currentLanguage.awaitOrThrowException()
                // With no language, the language screen opens and city, streets, metric and basket
                // are skipped, but minBox applicationStart still runs.
                if (language.value == null) {
                    launchUI { viewState.openlanguageActivity() }
                    DaggerUtils.getAppComponent().minBox().applicationStart()
                    return@launch
                }
                // The null case returned above, so the value is present here.
                interactor.preferencesRepository.saveLanguageNonStatic(language.value!!)
                val city = currentCity.awaitOrThrowException()
                // With no city, city info and streets are not fetched, yet metric and basket still
                // initialise and the city chooser opens below.
                if (city.value != null) {
                    val cityInfo = interactor.getCityInfo(city.value!!.type, city.value!!.id).awaitOrThrowException()
                    // Comparing with true treats a null flag as disabled, so minBox is stopped.
                    if (cityInfo.minBoxEnabled == true) {
                        DaggerUtils.getAppComponent().minBox().start()
                    } else {
                        DaggerUtils.getAppComponent().minBox().stop()
                    }
                    interactor.preferencesRepository.saveCityInfo(cityInfo)
                    val streets = interactor.getStreets().awaitOrThrowException()
                    interactor.preferencesRepository.writeStreets(streets)
                }
                interactor.initProfileMetric().awaitOrThrowException()
                interactor.initBasket()
                // View calls go through launchUI because GlobalScope.launch runs this block on a
                // background dispatcher.
                launchUI {
                    if(city.value == null){
                        viewState.openChooseCityActivity()
                    } else {
                        interactor.preferencesRepository.saveCurrentCity(city.value!!)
                        success()
                    }
                }
                DaggerUtils.getAppComponent().minBox().applicationStart()
            } catch (e: Exception) {
                // Any failed step ends the sequence; later steps, including minBox
                // applicationStart, do not run.
                launchUI { onError(e) }
            }
        }
    }

    /**
     * The dialog action reruns the whole sequence from the authorisation check, fetching fresh
     * language and city lookups.
     */
    private fun onError(e: Exception) =
        showMessage(viewState, e) { displayedMessage, _ ->
            viewState.showMessageDialog(displayedMessage) {
                startRequestInitialData()
            }
        }

    private fun success() {
        if (openScreen != null) {
            try {
                // Whatever the parser returns becomes the main screen's target; an exception falls
                // back to no target below.
                val result = parser.parse(openScreen!!)
                viewState.showMainScreen(result)
            } catch (e: Exception) {
                // a link that cannot be parsed opens no target screen
                viewState.showMainScreen(null)
            }

        } else {
            viewState.showMainScreen(null)
        }

    }
}
