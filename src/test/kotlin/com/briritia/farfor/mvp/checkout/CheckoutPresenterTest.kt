package com.briritia.farfor.mvp.checkout

import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentMethodReady
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CheckoutPresenterTest {

    private val calls = mutableListOf<Pair<String, Any?>>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CheckoutPresenterView::class.java)) { proxy, m, args ->
        when (m.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            else -> { calls.add(m.name to args?.firstOrNull()); null }
        }
    } as CheckoutPresenterView

    @Test
    fun aSilentlyFailedLoadOfPaymentMethodsStillOpensTheScreenButBlocksTheOrder() {
        val presenter = CheckoutPresenter(FirstStepDataModel(1, emptyList(), null), Router())
        presenter.attachView(view)
        with(presenter) { pickupReady = true; deliveryReady = true; bonusesReady = true; basketReady = true; userReady = true }
        calls.clear()

        presenter.onPaymentMethodReady(PaymentMethodReady(false, IllegalStateException("no payment types")))
        assertTrue("the content shows", calls.any { it.first == "showContent" })
        presenter.createOrder()
        assertEquals("errorCaused" to true, calls.last())
    }
}
