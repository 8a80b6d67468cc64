package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import android.os.Looper
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.di.app.AppComponent
import com.briritia.farfor.models.Payment.PaymentMethodId
import com.briritia.farfor.models.delivery.MoneyExchangeModel
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The change row for cash: it shows whenever the server offers change for the total, whichever order the answers
 * come in (the payment types, the change for 0 asked before the basket is known, the change for the total).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodPresenterTest {
    private val shown = mutableListOf<Boolean>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentMethodView::class.java)) { proxy, m, args ->
        when (m.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            else -> { if (m.name == "setExachangeEnabled") shown.add(args!![0] as Boolean); null }
        }
    } as PaymentMethodView

    /** The server's change for each amount, held until the test gives it. */
    private val answers = ConcurrentHashMap<Float, CompletableFuture<MoneyExchangeModel>>()
    private fun answerFor(amount: Float) = answers.computeIfAbsent(amount) { CompletableFuture() }

    /** The app's presenter for cash, with a delivery repository that answers the change from [answers]. */
    private fun presenter(): PaymentMethodPresenter {
        val real = DaggerUtils.appComponent
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeliveryRepository::class.java)) { _, m, args ->
            if (m.name == "getMeneyExchang") answerFor(args!![0] as Float).get() else null
        } as IDeliveryRepository
        DaggerUtils.appComponent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppComponent::class.java)) { _, m, args ->
            if (m.name == "provideDeliveryRepository") repository else m.invoke(real, *(args ?: emptyArray()))
        } as AppComponent
        DaggerUtils.initCheckoutComponent()
        return PaymentMethodPresenter().also { DaggerUtils.appComponent = real; it.attachView(view) }
    }

    /** Gives the server's answer for [amount] and lets the app take it in. */
    private fun answer(amount: Float, vararg change: Int) {
        answerFor(amount).complete(MoneyExchangeModel(change.toList()))
        settle()
    }

    private fun settle() {
        repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun theChangeRowShowsForCashWhicheverOrderTheAnswersComeIn() {
        // the payment types, then the empty change for 0, then the change for the total
        val typesFirst = presenter()
        typesFirst.enabledPaymentMethods = listOf(PaymentMethodId.CASH, PaymentMethodId.CARD)
        typesFirst.setAmountPayment(0F)
        answer(0F)
        typesFirst.setAmountPayment(930F)
        answer(930F, 1000, 5000)
        assertEquals(listOf(true, 1000), listOf(shown.last(), typesFirst.selectedExchange))

        // the empty change for 0 comes after the change for the total, and is no longer the one to show
        answers.clear()
        val zeroLast = presenter()
        zeroLast.setAmountPayment(0F)
        zeroLast.setAmountPayment(930F)
        answer(930F, 1000, 5000)
        answer(0F)
        assertEquals(listOf(true, listOf(1000, 5000)), listOf(shown.last(), zeroLast.currencyExchangeOptions))
    }

    @Test
    fun aTapOnTheChangeRowAfterAFailedRequestAsksAgain() {
        val presenter = presenter()
        presenter.setAmountPayment(0F)
        answer(0F)
        presenter.setAmountPayment(930F)
        answerFor(930F).completeExceptionally(IOException("no connection"))
        settle()
        answers.remove(930F)

        presenter.onExchangeClicked()
        answer(930F, 1000, 5000)
        assertEquals(listOf(true, listOf(1000, 5000)), listOf(shown.last(), presenter.currencyExchangeOptions))
    }
}
