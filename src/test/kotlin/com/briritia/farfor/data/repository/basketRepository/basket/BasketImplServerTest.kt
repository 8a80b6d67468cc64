package com.briritia.farfor.data.repository.basketRepository.basket

import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.basket_promotion_code.DiscountDtoIn
import localserver.OwnServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The basket and its promo code through the app's own BasketImpl and repository, against the backend replacement
 * (prices of its data.json: Margherita 25 cm 1011 at 390, cranberry drink 5011 at 120).
 */
@RunWith(RobolectricTestRunner::class)
class BasketImplServerTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    private val ufa = City(1, 1, "Уфа", CityType.CITY, "ufa", null, null)
    private lateinit var basket: IBasket

    /** Count and sum of the basket's counters. */
    private fun BasketImpl.BasketInfo.totals() = listOf(counters.size, counters.price)

    @Before
    fun inUfa() {
        DaggerUtils.appComponent.providePreferencesRepository().saveCurrentCity(ufa)
        basket = DaggerUtils.appComponent.basket()
    }

    @Test
    fun linesAreAddedChangedAndRemovedAndTheTotalsFollow() {
        basket.addItemQuantity(1011)
        // the dish is in the basket now: a second add raises its line instead of adding one
        assertEquals(1, basket.addItemQuantity(1011).basket.size)
        assertEquals(listOf(3, 900f), basket.addItemQuantity(5011).totals())
        // up to the persons each line serves: two pizzas for 2, a drink for 1
        assertEquals(5, basket.freshBasket.counters.maxPersonsCount)
        assertEquals(listOf(5, 1140f), basket.setBasketQuantity(5011, 3).totals())
        assertEquals(listOf(3, 360f), basket.removeFromBasket(1011).totals())
        assertEquals(listOf(0, 0f), basket.setBasketQuantity(5011, 0).totals())

        // a dish the city doesn't sell is refused (BBQ pizza is sold in Ufa only)
        DaggerUtils.appComponent.providePreferencesRepository().saveCurrentCity(City(2, 2, "Казань", CityType.CITY, "kazan", null, null))
        assertThrows(ServerSideException::class.java) { basket.addItemQuantity(1041) }
        assertEquals(listOf(0, 0f), basket.freshBasket.totals())
    }

    @Test
    fun aPromoCodeIsCheckedAgainstTheBasketEachTimeAndCanBeReset() {
        basket.addItemQuantity(1011)
        // unknown, expired, and below the code's minimum sum (SALE10 from 500): refused with the code and a reason
        for (code in listOf("NOSUCH", "WINTER15", "SALE10")) with(basket.enterPromotionCode(code)) {
            assertEquals(listOf(Status.FAIL, code, true), listOf(status, promotionCode, !note.isNullOrEmpty()))
        }

        basket.setBasketQuantity(1011, 3)
        val minus200 = basket.enterPromotionCode("MINUS200")
        assertEquals(listOf(Status.OK, DiscountDtoIn.DiscountType.ABSOLUTE, 200f),
            listOf(minus200.status, minus200.discount!!.type, minus200.discount!!.value))
        assertEquals(listOf("MINUS200", 1170f - 200f), listOf(basket.promotionCode, basket.freshBasket.counters.price))
        // below MINUS200's 1000 the stored code no longer applies
        assertEquals(listOf(2, 780f), basket.setBasketQuantity(1011, 2).totals())
        assertEquals(listOf(3, 970f), basket.setBasketQuantity(1011, 3).totals())

        basket.resetPromotionCode()
        assertNull(basket.promotionCode)
        assertEquals(Status.NOT_FOUND, basket.restorePromotionCode()!!.status)
        assertEquals(1170f, basket.freshBasket.counters.price)
    }
}
