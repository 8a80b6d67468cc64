/*
 * Presenter for the order detail screen: it loads the order's details through
 * OrderDetailInteractor, shows them in the view and keeps them current through a status update
 * listener that is registered on first attach and removed on destroy. Both the first load and
 * later pushed updates go through applyStatus, which first resets the cancel, review, timer and
 * repeat controls and then sets them for the order's sub-status. At most one StatusTimer is held
 * at a time; it counts down the seconds until callback or delivery and opens a dialog when it
 * finishes. For online payment, the payment screen opens by itself once after checkout, and a
 * reported success is confirmed with a bounded number of retries before the screen is reopened or
 * reloaded.
 */
package com.briritia.farfor.mvp.orderDetail

import android.os.CountDownTimer
import pelmetia.errors.showMessage
import pelmetia.errors.showMessageNonSilent
import com.arellomobile.mvp.InjectViewState
import com.briritia.common.pelmetia.extension.dialogs.showDialogWithMessageAndHighlightedText
import com.briritia.common.pelmetia.extension.showErrorWithRefreshButtons
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Payment.PaymentMethodId
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.models.order.orderDetail.OrderDetailModel
import com.briritia.farfor.models.order.orderDetail.Status
import com.briritia.farfor.models.order.orderDetail.StatusEnum
import com.briritia.farfor.models.order.orderDetail.SubOrderStatus
import com.briritia.farfor.mvp.DataProviderPresenter
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentInfo
import com.briritia.farfor.mvp.orderDetail.OrderDetailView.TimerOrRepeatButton.HIDE_ALL
import com.briritia.farfor.mvp.orderDetail.OrderDetailView.TimerOrRepeatButton.REPEAT
import com.briritia.farfor.mvp.orderDetail.OrderDetailView.TimerOrRepeatButton.TIMER
import com.briritia.farfor.mvp.orderDetail.adapter.orderItem.OrderItemVM
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.formatSafe
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import me.pelmetia.extension.launchUI
import ru.farfor.R
import ru.terrakok.cicerone.Router
import java.util.Date

/**
 * orderId is passed to every interactor call. isAfterCheckout decides whether the payment screen
 * opens by itself and whether payment outcomes reopen the screen or reload it in place.
 */
@InjectViewState
class OrderDetilPresenter(val router: Router,
                val orderId: Int,
                val isAfterCheckout: Boolean) :
    DataProviderPresenter<OrderDetailInteractor.OrderDetails, OrderDetailView>() {

    /**
     * The last loaded details. It stays null until the first load finishes, and status pushes that
     * arrive before then are dropped.
     */
    private var data: OrderDetailInteractor.OrderDetails? = null
    /**
     * The countdown currently shown; setTimer cancels the previous one before storing a new one.
     */
    private var statusTimer: StatusTimer? = null
    /**
     * Milliseconds per second, used to turn seconds into timer milliseconds, as the tick interval
     * and to turn remaining milliseconds back into seconds.
     */
    private val MILIS_TO_SEC_DIV = 1000L

    /**
     * Set after the first automatic opening, so later loads of a still unpaid order (for example
     * after a cancel reload) do not open the payment screen again.
     */
    private var isPaymentScreenOpenedOnce = false
    /**
     * Total number of paymentDone calls made before the last failure is passed on.
     */
    private val PAYMENT_PROCESSING_ATTEMPT_COUNT = 2

    /**
     * Listener registration comes before the first load; updates that arrive before the data
     * exists are ignored in onStatusUpdateRecieved.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        interactor.metric.orderDetailsOpened(orderId)


        interactor.registerStatusUpdateListener(::onStatusUpdateRecieved)
        // The match starts hidden and is shown only if getMath later succeeds.
        viewState.showMatch(null)
        viewState.showChatButton(interactor.isChatSupported())
        resetState()
        loadData(true)
        getMath()
    }

    /**
     * A failed request is ignored, so the match stays hidden.
     */
    private fun getMath() {
        launchUI {
            interactor.getMath().await()
                .fold(
                    { viewState.showMatch(it.value) },
                    { })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        statusTimer?.cancel()
        interactor.removeStatusUpdateListener(::onStatusUpdateRecieved)
    }

    /**
     * The result is stored first, because onStatusUpdateRecieved treats a non-null data as proof
     * that the screen has been filled.
     */
    override fun onDataLoaded(data: OrderDetailInteractor.OrderDetails) {
        this.data = data
        updatePaymentButtons(data.order, isAfterCheckout)

        // Example: right after checkout with an online order still PAYING, the first load opens
        // the payment screen and a second load does not.
        if (isAfterCheckout && isNeedToPay(data.order) && !isPaymentScreenOpenedOnce) {
            isPaymentScreenOpenedOnce = true
            launchUI {
                openPaymentScreen()
            }
        }

        viewState.showStatuses(data.statusesViewModels)
        viewState.showOrderItems(data.productsViewModels)
        viewState.setAdditionals(data.additives)
        viewState.showOrderDetails(getOrderInformation(data))
        viewState.setGifts(data.gifts)
        viewState.setOrderNumber(stringProvider.getString(R.string.order_number_template, orderId))
        // If formatting gives no text, the date is left blank.
        viewState.setDate(DateTimeParser.fullDateAndTimeFormat.formatSafe(data.createdDateTime) ?: "")
        data.status?.absoluteImage?.let { viewState.setTimerImage(it) }
        // applyStatus resets the controls and calls updatePaymentButtons again after the
        // sub-status setup.
        applyStatus(data.status, data.order)
    }

    /**
     * After checkout the button stays hidden, because that flow opens the payment screen from
     * onDataLoaded.
     */
    private fun updatePaymentButtons(order: OrderDetailModel, isAfterCheckout: Boolean) {
        val needToPay = isNeedToPay(order)
        viewState.showPayOnlineButton(needToPay && !isAfterCheckout)
    }

    /**
     * Both conditions are needed: an order that is PAYING by a method other than ONLINE gives
     * false.
     */
    private fun isNeedToPay(order: OrderDetailModel): Boolean {
        return order.order.status == StatusEnum.PAYING &&
                order.order.paymentMethod == PaymentMethodId.ONLINE
    }

    private val interactor = OrderDetailInteractor(orderId)
    private val stringProvider = DaggerUtils.appComponent.stringProvider()

    /**
     * Null pushes and pushes received before the first load are ignored. Otherwise the statuses,
     * image and controls are refreshed on the UI coroutine, and the order details are left as
     * loaded.
     */
    private fun onStatusUpdateRecieved(data: OrderDetailInteractor.OrderStautsBase?) {
        data?.let {
            if (this.data == null) return
            launchUI {
                viewState.showStatuses(it.statusesViewModels)
                it.status?.absoluteImage?.let { viewState.setTimerImage(it) }
                applyStatus(it.status, it.order)
            }
        }
    }


    /**
     * The address label and value depend on the delivery type: a delivery with no address shows
     * empty text, and a pickup shows the point name.
     */
    fun getOrderInformation(data: OrderDetailInteractor.OrderDetails): CheckoutInformationModel {
        val type = data.order.delivery.type


        val addressRes = when (type) {
            DeliveryType.PICKUP -> R.string.pickup_address
            DeliveryType.DELIVERY -> R.string.delivery_address
        }
        val address = when (type) {
            DeliveryType.DELIVERY -> data.order.delivery.address ?: ""
            DeliveryType.PICKUP -> data.order.pointName
        }

        val address1 = CheckoutInformationModel.Address(
            stringProvider.getString(addressRes),
            address
        )

        return CheckoutInformationModel().also {
            it.address = address1
            it.phoneNumber = data.order.order.phone
            it.deliveryTime = data.deliveryAtText
            it.deliveryValue = data.order.order.deliveryCost
            it.paymentMethod = PaymentInfo(data.order.order.paymentMethod, null)
            it.potentialBonusCharge = data.order.bonus.charged
            // A missing bonus payment counts as zero.
            it.payedViaBonuses = data.payedViaBonsues ?: 0f
            it.sumOfOrder = data.order.order.totalAmount
            it.cashPrice = data.order.order.cashPrice
            it.deliveryType = data.order.delivery.type
            it.isInformationModel = true
        }
    }

    /**
     * Returns null for a null date; otherwise the template receives the date first and the time
     * second.
     */
    private fun buildDeliveryTime(date: Date?): String? {
        if (date == null) return null
        val format = stringProvider.getString(R.string.delivery_time_template)
        val formatedDate = DateTimeParser.onlyDateFormat.formatSafe(date)
        val formattedTime = DateTimeParser.onlyTimeFormat.formatSafe(date)
        return String.format(format, formatedDate, formattedTime)
    }

    override fun getDataToAwait(): Deferred<Result<OrderDetailInteractor.OrderDetails, Exception>> {
        return interactor.getOrder(orderId)
    }

    /**
     * Resetting first makes sure no control or timer from the previous status stays on screen. A
     * null status leaves the reset state: cancel and review hidden, timer at "00:00".
     */
    private fun applyStatus(status: Status?, order: OrderDetailModel) {
        resetState()
        status ?: return
        if (status.status?.subStatus == SubOrderStatus.NEW) {
            setupViewForStatusNEW(order)
        }
        if (status.status?.subStatus == SubOrderStatus.ACCEPTED) {
            setupForStatusAccrepter(order)
        }
        if (status.status?.subStatus == SubOrderStatus.DONE) {
            orderDone(status, order)
        }
        updatePaymentButtons(order, isAfterCheckout)
    }

    /**
     * This is the baseline every status starts from: timer mode, no cancel or review button, and
     * no countdown running.
     */
    private fun resetState() {
        viewState.showCancelButton(false)
        viewState.showWriteOrderReview(false)
        viewState.showTimerOrRepeatButton(TIMER)
        resetTimer()
    }


    /**
     * A missing or zero callback time starts no countdown and only shows the cancel button. With
     * 90, a 90 000 ms countdown runs and onNotCalled is called when it finishes.
     */
    private fun setupViewForStatusNEW(order: OrderDetailModel) {
        val leftUntilCallback = order.time.leftUntilCallback
        if (leftUntilCallback ?: 0 != 0) {
            setTimer(leftUntilCallback ?: 0) { onNotCalled() }
        }

        viewState.showCancelButton(true)
    }

    /**
     * Fetches the restaurant phone to put in the not-called message; if the fetch fails, nothing
     * is shown.
     */
    private fun onNotCalled() {
        launchUI {
            interactor.getRestaurantPhone().await()
                .fold(
                    { viewState.showMenagerNotCalledMessage(it) },
                    { })
        }
    }

    /**
     * A missing or zero delivery time starts no timer. When the timer finishes, the user is asked
     * whether the order arrived, and a negative answer leads to the apology flow.
     */
    fun setupForStatusAccrepter(order: OrderDetailModel) {
        val intValue = order.time.leftUntilDelivery ?: 0
        if (intValue != 0)
            setTimer(intValue) {
                viewState.showMessageDialogStyled(stringProvider.getString(R.string.have_your_order_delivered)) {
                    if (!it) showApplogyMessage()
                }
            }
    }

    /**
     * The apology is shown only if the review URL loads; if it fails, nothing happens.
     */
    private fun showApplogyMessage() {
        launchUI {
            interactor.getReviewUrl().await().fold(
                { url -> showApplogyMessage(url) },
                { })
        }
    }


    /**
     * The dialog's action opens the review URL in the browser.
     */
    private fun showApplogyMessage(url: String) {
        val content = stringProvider.getString(R.string.apologize_for_the_delayed_order_with_link)
        viewState.showAppologiesMessage(
            stringProvider.getString(R.string.appologize_title),
            content
        ) { viewState.openBrowser(url) }
    }

    /**
     * Any finished order offers a review. COPLENTED swaps the timer for the repeat button,
     * REJECTED hides both, and any other status keeps the timer mode set by resetState.
     */
    private fun orderDone(status: Status, order: OrderDetailModel) {
        viewState.showWriteOrderReview(true)
        if (status.status == StatusEnum.COPLENTED) {
            viewState.showTimerOrRepeatButton(REPEAT)
        }
        if (status.status == StatusEnum.REJECTED) {
            viewState.showTimerOrRepeatButton(HIDE_ALL)
        }
    }

    /**
     * Seconds are multiplied by a Long, so the product is computed as Long: 300 gives 300 000 ms,
     * ticking every 1000 ms.
     */
    private fun setTimer(seconds: Int, onFinish: () -> Unit) {
        resetTimer()
        val timer = StatusTimer(seconds * MILIS_TO_SEC_DIV, onFinish)
        timer.start()
        statusTimer = timer
    }

    /**
     * Cancels any running countdown and shows "00:00"; if none is running, only the text is reset.
     */
    private fun resetTimer() {
        statusTimer?.cancel()
        setupDefaultTimer()
    }

    private fun setupDefaultTimer() {
        setTimerText("00:00")
    }

    private fun setTimerText(timer: String) {
        viewState.setTimerText(timer)
    }

    /**
     * The order is cancelled only after the user confirms.
     */
    fun cancelOrder() {
        viewState.showMessageDialogStyled(stringProvider.getString(R.string.cancel_order_ask)) {
            if (it) doRejectOrder()
        }
    }

    /**
     * true means cancelled: a message is shown and the order reloads. false means the cancellation
     * was refused, and the user is offered the restaurant phone. The metric records both outcomes,
     * but a failed request only shows an error.
     */
    private fun doRejectOrder() {
        launchUI {
            interactor.cancelOrder(orderId).await().fold(
                {
                    if (it) {
                        viewState.showOrderCanceledMessage()
                        loadData(true)
                    } else {
                        onCancelOrderError()
                    }
                    interactor.metric.cancelOrder(it)
                },
                { viewState.showMessage(it) })
        }
    }

    /**
     * The phone is highlighted in the message, and its action opens the phone with that number.
     */
    private fun onCancelOrderError() {
        launchUI {
            interactor.getRestaurantPhone().await()
                .fold(
                    { phone ->
                        viewState.showDialogWithMessageAndHighlightedText(
                            stringProvider.getString(R.string.cancelation_order_only_by_call),
                            phone
                        ) { viewState.openPhone(phone) }
                    },
                    { })
        }
    }

    /**
     * The basket opens, and the metric is recorded, only when the repeat succeeds.
     */
    fun repeatOrder() {
        launchUI {
            interactor.repeatOrder(orderId).await().fold(
                {
                    viewState.openBasket()
                    interactor.metric.repeatOrderPressed()
                },
                { viewState.showMessage(it) })
        }
    }

    /**
     * If the review URL cannot be loaded, nothing happens.
     */
    fun leaveFeedback() {
        launchUI {
            interactor.getReviewUrl().await().fold(
                { viewState.openBrowser(it) },
                { }
            )
        }
    }

    /**
     * The product is added by its id; its title is used only for the metric.
     */
    fun addProductToBasket(model: OrderItemVM) {
        launchUI {
            interactor.addToBasket(model.id).await().fold(
                {
                    viewState.showBottomMessage(stringProvider.getString(R.string.dish_added_to_basket))
                    interactor.metric.addToBasket(model.title, ApplicationScreen.ORDER_PAGE)
                },
                { viewState.showMessage(it) })
        }
    }

    override fun handleError(e: Exception, showProgress: Boolean) {
        if (e is ServerSideException) {
            // A NOT_FOUND order closes the screen once the dialog is acknowledged. Any other error
            // reaches the base handler.
            if (e.baseModel.status == com.briritia.farfor.models.Status.NOT_FOUND) {
                // A missing server message shows an empty dialog text.
                viewState.showMessageDialog(e.baseModel.message ?: "", R.string.ok) {
                    router.exit()
                }
            } else {
                super.handleError(e, showProgress)
            }
        } else {
            super.handleError(e, showProgress)
        }

    }

    /**
     * Any exception thrown while getting the payment URL is caught here. After checkout, the error
     * dialog's OK replaces this screen with a new order details screen whose isAfterCheckout is
     * false, so the payment screen will not open by itself again.
     */
    private suspend fun openPaymentScreen(): Unit = withContext(Dispatchers.Main) {
        try {
            viewState.openWebPayScreen(interactor.getPaymentUrl(orderId))
        } catch (e: Exception) {
            if (isAfterCheckout) {
                viewState.showMessageNonSilent(e) { msg, logout ->
                    viewState.showErrorWithRefreshButtons(
                        msg,
                        R.string.ok,
                        null,
                        { router.replaceScreen(Screens.OrderDetailsScreenNew(orderId, false)) },
                        null,
                        false
                    )

                }
            } else {
                viewState.showMessageNonSilent(e)
            }
        }
    }

    fun onPayOnlineButtonClicked() {
        launchUI { openPaymentScreen() }
    }

    /**
     * The progress dialog is shown before the coroutine starts, and invokeOnCompletion hides it
     * whether the coroutine succeeds, fails or is cancelled. On error the screen is reopened or
     * refreshed, right away in the logout case and otherwise after the error dialog is dismissed.
     */
    fun onOnlinePaymentSuccess() {
        viewState.showProgressBarAsDialog(R.string.checing_payment)
        launchUI {
            try {
                awaitOnlinePayment(PAYMENT_PROCESSING_ATTEMPT_COUNT)
                reopenScreenIfAfterCheckoutIsSetOrRefresh()
            } catch (e: Exception) {
                viewState.showMessage(e) { msg, logout ->
                    if (!logout)
                        viewState.showMessageDialog(msg, R.string.ok) { reopenScreenIfAfterCheckoutIsSetOrRefresh() }
                    else
                        reopenScreenIfAfterCheckoutIsSetOrRefresh()
                }
            }
        }.invokeOnCompletion {
            viewState.hideDialogProgressbar()
        }
    }

    /**
     * After checkout the screen is reopened for this order; otherwise the data reloads in place.
     */
    private fun reopenScreenIfAfterCheckoutIsSetOrRefresh() {
        if (isAfterCheckout) {
            viewState.reopenScreen(orderId)
        } else {
            loadData(false)
        }
    }

    // Confirms the payment, retrying after a one second pause; the last failure is rethrown
    private suspend fun awaitOnlinePayment(attemptCount: Int) = withContext(Dispatchers.IO) {
        // Precondition: at least one attempt is required.
        if (attemptCount <= 0) throw IllegalArgumentException("attempt count must be above zero")

        // Runs on the IO dispatcher. With 2 attempts: if index 0 fails, it waits 1 s; if index 1
        // fails, 1 >= 1 holds and the error is rethrown. Any success returns at once.
        repeat(attemptCount) { index ->

            try {
                interactor.paymentDone(orderId)
                return@withContext
            } catch (e: Exception) {

                if (index >= attemptCount - 1) {
                    throw e
                }
                delay(1000)
            }
        }

    }

    /**
     * Cancelling skips payment confirmation and goes straight to reopen or refresh.
     */
    fun onOnlinePaymentCancelled() {
        reopenScreenIfAfterCheckoutIsSetOrRefresh()
    }

    /**
     * Declared inner so it can update the presenter's timer text.
     */
    inner class StatusTimer(val timer: Long, val onFinish: () -> Unit) :
        CountDownTimer(timer, MILIS_TO_SEC_DIV) {
        init {
            // Shows the full duration as soon as the timer is built, e.g. 300 000 ms shows 300
            // seconds.
            setTimerText(DateTimeParser.secondsToUserTime(timer / MILIS_TO_SEC_DIV))
        }

        /**
         * The text is reset to "00:00" before the callback runs, and any dialog the callback opens
         * appears on top of the reset state.
         */
        override fun onFinish() {
            setupDefaultTimer()
            onFinish.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops partial seconds: 4 500 ms remaining shows as 4 seconds.
            setTimerText(DateTimeParser.secondsToUserTime(millisUntilFinished / MILIS_TO_SEC_DIV))
        }
    }
}
