/*
 * Tests CheckoutPresenter against a view built with java.lang.reflect.Proxy that records each view
 * call's name and first argument in calls. The first test marks five readiness flags true, reports
 * a failed payment-method load, and checks that the content still shows while createOrder ends
 * with errorCaused(true). The second swaps the app component's delivery repository for one whose
 * price call blocks on a future. The pickup price therefore arrives only after the type has
 * switched to delivery, and the test checks that no delivery info is kept.
 */
package com.briritia.farfor.mvp.checkout

import android.os.Looper
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.di.app.AppComponent
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.models.delivery.DeliveryPriceModel
import com.briritia.farfor.models.delivery.DeliveryTimeModel
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentMethodReady
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class CheckoutPresenterTest {

    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * hashCode and equals answer by identity so the proxy can sit in a set. Every other method is
     * recorded and returns null, which fits only view methods that return Unit.
     */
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
        // With these five flags set, payment readiness is the only one still undecided when the
        // failure arrives.
        with(presenter) { pickupReady = true; deliveryReady = true; bonusesReady = true; basketReady = true; userReady = true }
        // Drops the calls made while attaching and setting flags, so the assertions see only what
        // the payment result causes.
        calls.clear()

        presenter.onPaymentMethodReady(PaymentMethodReady(false, IllegalStateException("no payment types")))
        assertTrue("the content shows", calls.any { it.first == "showContent" })
        presenter.createOrder()
        // last() is the final view call, and the pair compares both the method name and its first
        // argument.
        assertEquals("errorCaused" to true, calls.last())
    }

    @Test
    fun thePickupPriceThatComesAfterTheSwitchToDeliveryWithNoAddressIsDropped() {
        // Stores a current city through the real component's preferences repository before the
        // presenter is built.
        DaggerUtils.appComponent.providePreferencesRepository().saveCurrentCity(City(1, 1, "Уфа", CityType.CITY, "ufa", null, null))
        val pickupPrice = CompletableFuture<DeliveryPriceModel>()
        // getDeliveryPrice blocks its calling thread on pickupPrice until the test completes it,
        // getDeliveryTime answers 30 at once, and every other method returns null.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeliveryRepository::class.java)) { _, m, _ ->
            when (m.name) { "getDeliveryPrice" -> pickupPrice.get(); "getDeliveryTime" -> DeliveryTimeModel(30); else -> null }
        } as IDeliveryRepository
        val real = DaggerUtils.appComponent
        // Only provideDeliveryRepository is replaced; every other call is forwarded to the real
        // component with its arguments.
        DaggerUtils.appComponent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppComponent::class.java)) { _, m, args ->
            if (m.name == "provideDeliveryRepository") repository else m.invoke(real, *(args ?: emptyArray()))
        } as AppComponent
        val presenter = CheckoutPresenter(FirstStepDataModel(1, emptyList(), null), Router())
        // The fake is installed only while the constructor runs, so only what the constructor
        // obtains comes from it.
        DaggerUtils.appComponent = real
        presenter.attachView(view)

        presenter.currentDeliveryType = DeliveryType.PICKUP
        presenter.currentDeliveryType = DeliveryType.DELIVERY
        // Releases the blocked price call only after the switch to DELIVERY, which forces the
        // late-answer order under test.
        pickupPrice.complete(DeliveryPriceModel("0", "0"))
        // Twenty rounds of a 10 ms sleep and a main-looper drain give the background call about
        // 200 ms to post its result, and run what it posted.
        repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertNull(presenter.deliveryInfo)
    }
}
