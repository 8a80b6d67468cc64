/*
 * Runs the basket screen. It loads the basket through the interactor, shows it, and keeps the
 * promo code state and gifts in step with each load. onBasketLoaded is the common entry for full
 * reloads and for changes the interactor pushes through its listener. Quantity taps change the
 * item's localQuantity at once, and QuantitySynchronizer sends them to the server later, one item
 * at a time. Checkout first validates the person count and the gift choices, then passes a
 * FirstStepDataModel to either the checkout screen or the authorisation screen.
 */
package com.briritia.farfor.mvp.basketScreen

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.models.basket_promotion_code.PromoCodeApplyResponse
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.basketScreen.promocodeFragment.PromocodeFragment.PromocodeStatus
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel
import com.briritia.farfor.utils.DelayUiRequest

import com.github.kittinunf.result.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import me.pelmetia.extension.awaitOrThrowException
import me.pelmetia.extension.launchUI

import ru.terrakok.cicerone.Router

@InjectViewState
class BasketScreenPresenter(val router: Router) : MvpPresenter<BasketScreenView>() {

    private var isPromotionCodeRestored = false
    private var promoCodeResponse: PromoCodeApplyResponse? = null
    var promocode: String = ""
    private var promocodeStatus: PromocodeStatus = PromocodeStatus.NOT_ENTERED
    private lateinit var basket: ArrayList<BasketItemModel>
    var presents: List<PresentResponce>? = null
    /**
     * A positive value clears the person-count error that navigateToConfirmationOrderScreen
     * raises; zero or a negative value leaves the error shown.
     */
    var countOfPersons = 0
        set(value) {
            field = value
            if (value > 0)
                viewState.countOfPersonsShowError(false)
        }
    private var quantityDispather = QuantitySynchronizer()
    val carrot = DaggerUtils.appComponent.provideCarrotHelper()
    /**
     * Basket updates pushed by the interactor go through onBasketLoaded without a full reset; a
     * null update is ignored.
     */
    val interactor = BasketScreenInteractor().also {
        it.onBasketChangeListener = {
            if (it != null) {
                onBasketLoaded(it, false)
            }
        }
    }
    /**
     * Makes beginCheckout run at most once per presenter instance, however many reloads happen.
     */
    private var isBeginCheckoutSent = false

    /**
     * Makes the cart-viewed and order-started events fire once per presenter, on the first
     * successful load.
     */
    var basketViewed = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
    }

    fun hardReload(showBP: Boolean) {
        loadAllData(showBP)
        viewState.countOfPersonsShowError(false)
    }

    fun onPromotionCodeApplyClicked() {
        applyPromocode()
    }

    /**
     * Local promo state is cleared only after the server confirms the reset; on failure the code
     * stays shown.
     */
    fun resetPromotionCode() {
        launchUI {
            when (val result = interactor.resetPromocode().await()) {
                is Result.Success -> {
                    clearPromotionCode()
                }
                is Result.Failure -> {
                    viewState.showMessage(result.error)
                }
            }
        }
    }

    private fun clearPromotionCode() {
        setPromoStatius(PromocodeStatus.NOT_ENTERED, null)
        viewState.setPromocode("")
    }

    /**
     * Also empties the entered promocode text, so a later applyPromocode does nothing until a new
     * code is typed.
     */
    private fun setPromoStatius(status: PromocodeStatus, message: String?) {
        promocodeStatus = status
        promocode = ""
        viewState.setPromocodeStatus(status, message)
    }

    fun applyPromocode() {
        launchUI {
            if (promocode.isEmpty()) return@launchUI
            when (val result = interactor.applyPromocode(promocode).await()) {
                is Result.Success -> {
                    updatePromoCodeStatus(result.value, true)
                }
                is Result.Failure -> viewState.showMessage(result.error)
            }
        }
    }

    /**
     * There are three outcomes. A null response clears the code. Status OK marks it ACCEPTED, with
     * the title as the message, and keeps the response. Any other status with a note marks it
     * NOT_APPLYED and shows the note; without a note the code is cleared. The final call sends the
     * status again, so a cleared code sends NOT_ENTERED with a null message twice.
     */
    private fun updatePromoCodeStatus(promoCodeApplyResponse: PromoCodeApplyResponse?, isRestore: Boolean) {
        var promoMessage: String? = null
        if (promoCodeApplyResponse == null) {
            clearPromotionCode()
        } else if (promoCodeApplyResponse.status == Status.OK) {
            viewState.setPromocode(promoCodeApplyResponse.promotionCode_code ?: "")
            promocodeStatus = PromocodeStatus.ACCEPTED
            promoMessage = promoCodeApplyResponse.title
            promoCodeResponse = promoCodeApplyResponse
        } else {
            if (!promoCodeApplyResponse.note.isNullOrEmpty()) {
                promocodeStatus = PromocodeStatus.NOT_APPLYED
                promoMessage = promoCodeApplyResponse.note
                viewState.setPromocode(promoCodeApplyResponse.promotionCode ?: "")
            } else {
                clearPromotionCode()
            }
        }
        viewState.setPromocodeStatus(promocodeStatus, promoMessage)
    }

    /**
     * removingNow blocks repeated removal and any quantity change of the item; the first
     * showBasket redraws the item in its removing state. On success nothing is changed here; on
     * failure the flag is reset and the list is redrawn.
     */
    fun removeItem(itemModel: BasketItemModel) {
        if (itemModel.removingNow) return
        itemModel.removingNow = true
        launchUI {
            viewState.showBasket(basket)
            when (val result = interactor.removeItem(itemModel.dishId).await()) {
                is Result.Success -> {

                }
                is Result.Failure -> {
                    itemModel.removingNow = false
                    viewState.showBasket(basket)
                    viewState.showMessage(result.error)
                }
            }
        }
    }

    /**
     * The view shows the new localQuantity at once; the server request is sent later by the
     * synchronizer, or not at all if the change is rejected.
     */
    fun addQuantity(item: BasketItemModel) {
        quantityDispather.add(item)
        viewState.updateBasketItem(item)
    }

    fun subQuantity(item: BasketItemModel) {
        quantityDispather.sub(item)
        viewState.updateBasketItem(item)
    }

    /**
     * Cancels any pending debounced change first, so a stale quantity is not sent after the new
     * data arrives. The list is copied because later redraws and rollbacks use this snapshot. An
     * empty basket shows the placeholder.
     */
    fun onBasketLoaded(it: BasketImpl.BasketInfo, fullDataReset: Boolean) {
        quantityDispather.cancel()
        basket = ArrayList(it.basket)
        setScreenVisibility(!it.basket.isEmpty())
        viewState.showBasket(it.basket)
        viewState.showBasketInforamtion(it.counters)
        updatePromoCodeStatus(it.promotionCode, !fullDataReset)
        onGiftsLoaded(it.gifts)
    }

    fun setScreenVisibility(showBasket: Boolean) {
        viewState.showPlaceholder(!showBasket)
    }

    /**
     * For each new gift, the last old gift with the same id is kept, so the user's checked
     * products survive a reload; gifts with no products are dropped. Example: old [id1 with a
     * product checked], new [id1, id2 with no products] gives [old id1].
     */
    private fun onGiftsLoaded(gifts: List<PresentResponce>) {
        presents = gifts
            .map { current -> presents?.findLast { oldPresent -> oldPresent.id == current.id } ?: current }
            .filter { it.products.isNotEmpty() }
        viewState.showGifts(presents!!)
    }

    /**
     * The promo code is restored before the basket is fetched. On failure, a retryable error
     * offers a retry dialog that reloads with the progress bar; other errors show the placeholder.
     * showContent runs after success or failure.
     */
    fun loadAllData(showBP: Boolean) {
        if (showBP) viewState.showProgressBar()
        launchUI {
            try {
                restorePromoCode(false)
                val basketData = interactor.getBasket().awaitOrThrowException()
                if (!basketViewed) {
                    basketViewed = true
                    carrot.cartViewed(basketData)
                    carrot.orderStarted()
                }

                if (!isBeginCheckoutSent) {
                    isBeginCheckoutSent = true
                    interactor.beginCheckout(basketData)
                }

                onBasketLoaded(basketData, true)
            } catch (e: Exception) {
                viewState.showMessage(e) { error, canRetry ->
                    if (canRetry) {
                        viewState.showDialogMessageWithButtons(error, { loadAllData(true) }, {})
                    } else {
                        setScreenVisibility(false)
                    }
                }
            }
        }.invokeOnCompletion {
            viewState.showContent()
        }
    }

    /**
     * A null restore result leaves the current promo status as it is.
     */
    suspend fun restorePromoCode(showError: Boolean) {
        withContext(Dispatchers.Main) {
            val promoCodeResponse = interactor.restorePromotionCode()
            if (promoCodeResponse != null) {
                updatePromoCodeStatus(promoCodeResponse, showError)
            }
        }
    }

    /**
     * Does nothing while a quantity change is pending or in flight. The step-2 metric is sent on
     * every call that gets past this check, even when validation fails.
     */
    fun navigateToConfirmationOrderScreen() {
        if (quantityDispather.notSynchronized()) return
        var validationFailed = false
        if (countOfPersons <= 0) {
            viewState.countOfPersonsShowError(true)
            interactor.metric.errorPersonsViewed()
            validationFailed = true
        } else {
            viewState.countOfPersonsShowError(false)
        }
        // checkPresents runs whenever presents is non-null, even after the person count has
        // failed, so every gift's alert state is still refreshed.
        presents?.let { if (!checkPresents(presents!!) || validationFailed) validationFailed = true }
        if (!validationFailed) navigateToCheckout()
        interactor.metric.basketStep2Presed()
    }

    private fun navigateToCheckout() {
        // Products of gifts that require a choice are taken only when checked
        val gifts = presents
            ?.flatMap { present -> present.products.filter { it.isChecked || !present.shouldChoose } }
            ?: emptyList()
        // The promo code is passed only when its status is ACCEPTED; otherwise null is passed.
        navigateToCheckoutScreen(
            FirstStepDataModel(
                personsCount = countOfPersons,
                presents = gifts,
                applyedPromocode = when (promocodeStatus) {
                    PromocodeStatus.ACCEPTED -> promocode
                    else -> null
                }
            )
        )
    }

    /**
     * The view scrolls only to the first gift that requires a choice and has none checked. Every
     * such gift gets its alert flag set: true if nothing is checked, false otherwise. Returns
     * false if any such gift has nothing checked.
     */
    private fun checkPresents(presents: List<PresentResponce>): Boolean {
        var scrolled = false
        var result = true
        presents.forEach {
            if (it.shouldChoose) {
                val noneSelected = it.products.filter { it.isChecked }.isEmpty()
                if (noneSelected) {
                    if (!scrolled) {
                        viewState.scrollToUnselectedPresent(it)
                        scrolled = true
                    }
                    result = false
                }
                it.showAlert?.obj = noneSelected
            }
        }
        return result
    }

    fun clearBasket() {
        launchUI {
            when (
                val result =
                    interactor.clearBasket().await()
            ) {
                is Result.Success -> {
                    // Reloads after clearing without showing the progress bar.
                    loadAllData(false)
                }
                is Result.Failure -> {
                    viewState.showMessage(result.error)
                }
            }
        }
    }

    private fun navigateToCheckoutScreen(firstStepDataModel: FirstStepDataModel) {
        // A null userModel sends the same checkout data to the authorisation screen instead.
        if (interactor.userModel != null)
            router.navigateTo(Screens.CheckoutScreen(firstStepDataModel))
        else router.navigateTo(Screens.BasketAuthorisationScreen(firstStepDataModel))
    }

    // Debounces quantity changes and sends the last one to the server
    inner class QuantitySynchronizer() {
        /**
         * The callback sends the stored item and target quantity through update. arg is read as
         * the pending pair: a non-null arg means a change still waits to be sent.
         */
        val delayedProducer =
            DelayUiRequest<Pair<BasketItemModel, Int>>(
                1000L,
                {
                    launchUI {
                        update(it.first, it.second)
                    }
                })

        /**
         * True only while update's server request runs; change ignores taps during that time.
         */
        var inSynchronizatuon: Boolean = false
            private set

        fun notSynchronized(): Boolean {
            return inSynchronizatuon || delayedProducer.arg != null
        }

        fun cancel() = delayedProducer.cancel()

        private fun popFromDelayed(): Pair<BasketItemModel, Int>? {
            val value = delayedProducer.arg
            delayedProducer.cancel()
            return value
        }

        fun add(basketItemModel: BasketItemModel) {
            change(basketItemModel, 1)
        }

        fun sub(basketItemModel: BasketItemModel) {
            change(basketItemModel, -1)
        }

        /**
         * Taps are ignored while a request runs or the item is being removed. If another item's
         * change is pending, that change is sent now and this tap is dropped. The target must stay
         * within 0..maxQuantity. Example: localQuantity 3 and maxQuantity 3, then add gives 4, so
         * the tap is ignored.
         */
        private fun change(basketItemModel: BasketItemModel, edit: Int) {
            if (inSynchronizatuon) return
            if (basketItemModel.removingNow) return
            if (synchronisaton(basketItemModel)) {
                val targetQuantity = basketItemModel.localQuantity + edit
                val maxQuantity = basketItemModel.maxQuantity
                if (targetQuantity < 0 || targetQuantity > maxQuantity) return
                basketItemModel.localQuantity += edit
                updateDelayed(basketItemModel, targetQuantity)
            }
        }

        // Flushes a pending change of another item; returns false if one was flushed
        private fun synchronisaton(basketItemModel: BasketItemModel): Boolean {
            if (!isTargetChanged(basketItemModel)) return true
            val targetDiff = popFromDelayed()
            if (targetDiff != null) {
                launchUI {
                    update(targetDiff.first, targetDiff.second)
                }
                return false
            } else {
                return true
            }
        }

        /**
         * True only when a pending pair exists and belongs to a different item, compared with !=.
         */
        private fun isTargetChanged(basketItemModel: BasketItemModel): Boolean {
            val targetDiff = delayedProducer.arg
            return targetDiff?.first != basketItemModel && targetDiff != null
        }

        private fun updateDelayed(basketItemModel: BasketItemModel, newQuantity: Int) {
            launchUI {
                delayedProducer.execute(Pair(basketItemModel, newQuantity))
            }
        }

        /**
         * Skips the request when localQuantity already equals serverQuantity, for example after +1
         * then -1 within the delay. On failure the local quantity falls back to serverQuantity and
         * the basket is redrawn.
         */
        suspend fun update(basketItemModel: BasketItemModel, newQuantity: Int) {
            withContext(Dispatchers.Main) {
                if (!needToUpdate(basketItemModel)) return@withContext
                inSynchronizatuon = true
                try {
                    GlobalScope.async {
                        interactor.updateQuantity(basketItemModel, newQuantity).awaitOrThrowException()
                    }.await()
                } catch (e: Exception) {
                    basketItemModel.localQuantity = basketItemModel.serverQuantity
                    viewState.showBasket(basket)
                    viewState.showMessage(e)
                } finally {
                    inSynchronizatuon = false
                }
            }
        }

        fun needToUpdate(item: BasketItemModel): Boolean {
            return item.localQuantity != item.serverQuantity
        }
    }
}
