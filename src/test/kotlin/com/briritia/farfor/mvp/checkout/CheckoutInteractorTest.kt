/*
 * Exercises checkout without the UI: the app's interactors and repositories talk to an OwnServer
 * started for the class. The test saves city 1 as current, signs in, and fills the basket with
 * three of item 1011 plus the SALE10 code. It takes the user's address in that city and asks the
 * server for delivery info. Bonuses above the balance must be refused before the order is made.
 * Reading the order again while the server's clock advances shows it go from new to cooking to
 * completed and credit the bonuses it earned.
 */
package com.briritia.farfor.mvp.checkout

import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.checkout.CheckoutModel
import com.briritia.farfor.models.checkout.Delivery
import com.briritia.farfor.models.checkout.NotificationType
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.models.delivery.DeliveryTypeNew
import com.briritia.farfor.models.order.orderDetail.StatusEnum
import com.briritia.farfor.mvp.authorisation.AuthorizationInteractor
import com.briritia.farfor.mvp.orderDetail.OrderDetailInteractor
import kotlinx.coroutines.runBlocking
import localserver.OwnServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Checkout through the app's own interactors and repositories, against the backend replacement: the server prices
 * the order (promo code, delivery), makes it, and moves it through its statuses.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutInteractorTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    @Test
    fun anOrderIsPricedAndMadeByTheServerAndItsStatusMovesOn() = runBlocking {
        val phone = "+7 (900) 000-00-01"
        // Address lookup below filters on this same city id 1.
        DaggerUtils.appComponent.providePreferencesRepository().saveCurrentCity(City(1, 1, "Уфа", CityType.CITY, "ufa", null, null))
        // Waits for sign-in to end before the basket is touched.
        AuthorizationInteractor().authorize(SigninModel(phone, "secret1")).await().get()
        val basket = DaggerUtils.appComponent.basket()
        basket.addItemQuantity(1011)
        // Three items total 1170, so each costs 390.
        basket.setBasketQuantity(1011, 3)
        basket.enterPromotionCode("SALE10")
        val address = DaggerUtils.appComponent.provideUserRepository().getUserAddresses().first { it.city?.id == 1 }

        val interactor = CheckoutInteractor()
        // 1170 less 10% is under the free delivery's 1200
        val delivery = interactor.getDeliveryInfo(address.id, DeliveryType.DELIVERY)
        assertEquals(150f, delivery.price)
        val model = CheckoutModel(delivery = Delivery(address.id, null, "closest", DeliveryTypeNew.DELIVERY, null),
            notification_type = NotificationType.CALL, number_of_persons = 2, payment_method = null, payment_type = "cash",
            phone = phone, source = "mobile_android", username = "Анна")
        // more bonuses than the user has (300) are refused
        assertThrows(ServerSideException::class.java) { runBlocking { interactor.orderCheckout(model.copy(bonus = 301), delivery) } }

        val result = interactor.orderCheckout(model, delivery)
        // 1170 − 117 + 150 = 1203.
        assertEquals(1170f - 117f + 150f, result.order_price)
        assertTrue(interactor.getBasket().basket.isEmpty())

        val order = OrderDetailInteractor(result.order_id)
        assertEquals(StatusEnum.NEW, order.getOrder(result.order_id).await().get().status!!.status)
        // Six clock units on, the order is cooking; sixty more and it is completed.
        own.server.advanceClock(6)
        assertEquals(StatusEnum.COOKING, order.getOrder(result.order_id).await().get().status!!.status)
        // a completed order credits the bonuses it earned
        own.server.advanceClock(60)
        // COPLENTED is written as the enum spells it.
        assertEquals(StatusEnum.COPLENTED, order.getOrder(result.order_id).await().get().status!!.status)
        // The balance is the earlier 300 plus received_bonuses.
        assertEquals(300 + result.received_bonuses, interactor.getUserInfo().bonusBalance)
    }
}
