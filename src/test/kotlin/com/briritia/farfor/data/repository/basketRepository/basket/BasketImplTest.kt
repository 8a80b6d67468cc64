package com.briritia.farfor.data.repository.basketRepository.basket

import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.di.app.AppComponent
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.models.basket_promotion_code.DiscountDtoIn
import com.briritia.farfor.models.basket_promotion_code.PromoCodeApplyResponse
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasketImplTest {

    /** An implementation of T whose methods answer by name from answers (null otherwise). */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T = answers.toMap().let { map ->
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> map[method.name] } as T
    }

    private fun line(dishId: Int, price: Float, quantity: Int, maxPerson: Int) =
        BasketItemModel(dishId, dishId * 10, "dish", null, null, price, null, maxPerson, 10, quantity, null, null)

    @Test
    fun countAndSumComeFromTheLinesLessAnAcceptedAbsoluteDiscount() {
        val prefs = PreferencesRepository(RuntimeEnvironment.getApplication())
        var promo = PromoCodeApplyResponse(discount = DiscountDtoIn(DiscountDtoIn.DiscountType.ABSOLUTE, 30f), status = Status.OK)
        val repository = fake<IBasketInfoRepository>(
            "getBasket" to listOf(line(1, 100f, 2, 2), line(2, 50f, 1, 1)),
            "getGifts" to emptyList<Any>()
        )
        DaggerUtils.appComponent = fake(
            "provideBasketInfoRepository" to Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBasketInfoRepository::class.java)) { _, m, _ ->
                if (m.name == "applyPromocode") promo else m.invoke(repository)
            },
            "providePreferencesRepository" to prefs,
            "provideAuthoristaionModule" to AuthorizationResultContainer(prefs)
        )
        val basket = BasketImpl()

        val plain = basket.basket_2.counters
        assertEquals(listOf(3, 250f, 5), listOf(plain.size, plain.price, plain.maxPersonsCount))
        assertEquals(listOf(3, 250f), prefs.getBasketInfo()!!.let { listOf(it.size, it.price) })

        basket.enterPromotionCode("MINUS30")
        assertEquals(220f, basket.basket.get()!!.counters.price)

        promo = PromoCodeApplyResponse(discount = DiscountDtoIn(DiscountDtoIn.DiscountType.RELATIVE, 10f), status = Status.OK)
        basket.enterPromotionCode("TEN")
        assertEquals(250f, basket.basket_2.counters.price)
    }
}
