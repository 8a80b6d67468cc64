/*
 * Runs the payment step of checkout: it loads which payment methods are offered and, for a cash
 * payment, which change amounts can be chosen for the total. Requests run in GlobalScope.async and
 * are awaited inside launchUI, so results reach the view state in the UI coroutine. Changes to the
 * method or the chosen change amount end in notifyUpdates, which writes a PaymentInfo into the
 * injected checkout repository. The init block must inject checkoutComponent before
 * onFirstViewAttach or notifyUpdates read it.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Payment.PaymentMethodId
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentInfo
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentMethodReady
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentMethodSelection
import com.briritia.farfor.utils.ObservableObject
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.launchUI

@InjectViewState
class PaymentMethodPresenter : MvpPresenter<PaymentMethodView>() {

    val interactor = PaymentMethodInteractor()
    /**
     * Starts as CASH, and resetSelectedPaymenType sets it back to CASH whenever the method list
     * changes.
     */
    val selection = ObservableObject<PaymentMethodSelection>(PaymentMethodSelection.CASH)
    val deliveryRepository: IDeliveryRepository = DaggerUtils.appComponent.provideDeliveryRepository()
    /**
     * Stays null until the first getPaymentMethods call ends; after that it holds success or the
     * caught exception.
     */
    val ready = ObservableObject<PaymentMethodReady?>(null)

    @Inject
    lateinit var checkoutComponent: CheckoutRepository

    // Keeps the previously selected exchange if it is still offered, otherwise picks the first one;
    // either way the row shows again for the selected method
    var currencyExchangeOptions: List<Int>? = null
        set(value) {
            field = value
            value?.let {
                if (it.isNotEmpty()) {
                    // Example: options [500, 1000] with 1000 selected keeps 1000; with 2000
                    // selected it falls back to 500.
                    val selected = it.lastOrNull { it == selectedExchange }
                    if (selected == null) {
                        selectedExchange = it.first()
                    } else {
                        selectedExchange = selected
                    }
                    setExachangeEnabled(true)
                    // Enabling comes first; rerunning the current method then turns the row off
                    // again unless it is CASH.
                    selection.obj?.let { paymentMethodSelected(it) }
                } else {
                    setExachangeEnabled(false)
                }
            } ?: setExachangeEnabled(false)
            notifyUpdates()
        }

    var enabledPaymentMethods: List<PaymentMethodId>? = null
        set(value) {
            field = value
            resetSelectedPaymenType()
            viewState.setEnabledPaymentMethods(value ?: emptyList())
        }

    var selectionDisabled: Boolean = true
        set(value) {
            field = value
            viewState.setExachangeEnabled(value)
        }

    /**
     * Each change goes to the view and is written into the checkout PaymentInfo.
     */
    var selectedExchange: Int? = null
        set (value) {
            field = value
            viewState.setSelectedExchange(selectedExchange)
            notifyUpdates()
        }

    private var totalPay: Float? = null
    /**
     * True after a failed exchange request, so a repeated amount or a click on the row asks again.
     */
    var wasError = false

    init {
        // If this component is null, checkoutComponent stays unset and its first read throws.
        DaggerUtils.checkoutComponent?.inject(this)

    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        checkoutComponent.i += 1

    }

    override fun attachView(view: PaymentMethodView) {
        super.attachView(view)
        selection.subcribe { it?.let { this.paymentMethodSelected(it) } }
        // Applies the current method right away, so the row state and PaymentInfo are set before
        // any later change.
        paymentMethodSelected(selection.obj!!)
    }

    private fun paymentMethodSelected(method: PaymentMethodSelection) {
        setExachangeEnabled(method == PaymentMethodSelection.CASH)
        notifyUpdates()
    }

    fun setExachangeEnabled(enabled: Boolean) {
        selectionDisabled = !enabled
        viewState.setExachangeEnabled(enabled)
    }

    private fun resetSelectedPaymenType() {
        selection.obj = PaymentMethodSelection.CASH
    }

    fun getPaymentMethods() {
        launchUI {
            try {
                val paymentTypes = GlobalScope.async { interactor.getPaymentMethods() }.await()
                // Aggregators whose payment type maps to null are left out of the enabled list.
                enabledPaymentMethods = paymentTypes.map { it.aggregator.getPaymentMethodType() }.filterNotNull()
                ready.obj = PaymentMethodReady(true, null)
            } catch (e: Exception) {
                ready.obj = PaymentMethodReady(false, e)
            }
        }
    }

    fun setAmountPayment(totalPay: Float) {
        // An unchanged amount sends no new exchange request, unless the last one failed.
        if (this.totalPay == totalPay && !wasError) return
        this.totalPay = totalPay
        viewState.showTotalPay(totalPay)
        launchUI {
            try {
                val value = GlobalScope.async { deliveryRepository.getMeneyExchang(totalPay) }
                val exchanges = value.await()
                // An answer for an amount that is no longer the total to pay is dropped.
                if (this@PaymentMethodPresenter.totalPay != totalPay) return@launchUI
                // The setter keeps or replaces the selected exchange and turns the row on again
                // for cash.
                currencyExchangeOptions = exchanges.cashChange
                wasError = false
            } catch (e: Exception) {
                // The old options stay in place after a failure; only the flag records it.
                wasError = true
            }
        }
    }

    fun onExchangeClicked() {
        // A row turned off after a failure retries the last amount; an enabled row opens the
        // picker; otherwise a click does nothing.
        if (selectionDisabled && wasError) totalPay?.let { setAmountPayment(it) }
        else if (!selectionDisabled)
        viewState.showExchangeSelection(currencyExchangeOptions ?: emptyList(), selectedExchange)
    }

    private fun onError() {
    }

    fun notifyUpdates() {
        val paymentType = when (selection.obj) {
            PaymentMethodSelection.CASH -> PaymentMethodId.CASH
            PaymentMethodSelection.CREDIT_CARD -> PaymentMethodId.CARD
            PaymentMethodSelection.ONLINE -> PaymentMethodId.ONLINE
            else -> null
        }
        val payment = PaymentInfo(paymentType, selectedExchange)
        checkoutComponent.paymentInfo.obj = payment
    }

    fun reload() {
        // Clearing the list also sets the method back to CASH before the new load starts.
        enabledPaymentMethods = emptyList()
        getPaymentMethods()
    }
}
