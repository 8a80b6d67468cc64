package com.briritia.farfor.mvp.basketScreen

import android.widget.TextView
import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.farfor.R

/**
 * Adding a dish and the basket from the launcher, against the backend replacement: the toolbar's counter,
 * quantities, gifts, a refused and an accepted promo code, and checkout held back until the persons are set and the
 * gift is chosen, then asking a guest to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class BasketJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    @Test
    fun aDishFromTheMenuIsCountedPricedAndCheckedOutOnceThePersonsAndTheGiftAreChosen() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        app.back()
        app.click("Пицца")
        app.click("Add")
        assertEquals(listOf("1", "390₽"), listOf(app.textOf("basketCountTV"), app.textOf("barBasketPriceTV")))

        app.click("basketIndicator")
        repeat(3) { app.click("plusBT") }
        // the quantity goes to the server a second after the last tap
        app.waitFor(1500)
        assertEquals(listOf("Items in basket: 4", "1560 ₽"), listOf(app.textOf("basketSize"), app.textOf("basketPriceTV")))
        assertNotNull("the gift from 800 ₽", app.find("Соус сырный"))

        app.type("promocodeTV", "WINTER15")
        app.click("Apply")
        assertNotNull("the server's reason", app.find("Срок действия промокода истёк"))
        app.type("promocodeTV", "SALE10")
        app.click("Apply")
        assertNotNull(app.find("Скидка 10% на весь заказ"))
        // the server sends the items 10% cheaper, so the total shown is what the order costs
        assertEquals("1404 ₽", app.textOf("basketPriceTV"))

        app.click("Checkout")
        assertNotNull(app.find(app.activity.getString(R.string.error_set_the_count_of_persons)))
        assertNotNull("the gift from 1500 ₽ is to be chosen", app.find(app.activity.getString(R.string.error_gift_not_selected)))
        app.click("Морс клюквенный 0,5 л")
        app.click("countOfPersonsFragment/plusBT")
        app.click("Checkout")
        assertNotNull("a guest signs in first", app.find("phonePasswordInput"))
        app.stop()
    }
}
