package com.briritia.farfor.mvp.checkout

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import com.briritia.farfor.models.delivery.DeliveryTypeNew
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionFragment
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.online_pay_web_view.OnlinePayWebViewActivity
import com.briritia.farfor.utils.CustomInputField
import host.AppDriver
import localserver.Order
import localserver.OwnServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.farfor.R
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime

/**
 * Checkout and online payment from the launcher, against the backend replacement: a guest signs in from the basket;
 * delivery below the minimum order is refused and pickup costs no delivery; the bonus cap; the change offered for
 * cash; the closest time, a time of the day, and the free variants offered when that time is full; the order made
 * on the server; an online order paid in the payment page and checked.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutJobTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    private val shop get() = own.server.shop
    private var shift = 0

    /** The server's clock at noon of the app's business day (which begins at 06:00), so the day has times left. */
    @Before
    fun noon() {
        val noon = LocalDateTime.now().minusHours(6).toLocalDate().atTime(12, 0)
        shift = Duration.between(shop.nowZoned().toLocalDateTime(), noon).toMinutes().toInt()
        own.server.advanceClock(shift)
    }

    @After
    fun restoreClock() {
        own.server.advanceClock(-shift)
        (9000..9003).forEach { shop.orders.remove(it) }
    }

    /** One pizza from the menu to the checkout, signing in from the basket. */
    private fun checkoutAsGuest() = AppDriver().launch().apply {
        click("English")
        click("Уфа")
        back()
        click("Пицца")
        click("Add")
        click("basketIndicator")
        click("countOfPersonsFragment/plusBT")
        click("Checkout")
        type("phonePasswordInput", "+7 (900) 000-00-01")
        click("nextButton")
        type("phonePasswordInput", "secret1")
        click("nextButton")
    }

    /** Lets the app run until [done], as a user waits for the server (a few seconds at most). */
    private fun AppDriver.until(tries: Int = 20, done: () -> Boolean): Boolean {
        repeat(tries) { if (runCatching(done).getOrDefault(false)) return true else waitFor(250) }
        return false
    }

    /** Places the order, closing the offer shown before it; the order made, if any. */
    private fun AppDriver.placeOrder(): Order? {
        val before = shop.orders.keys.toSet()
        click("checkoutBT")
        val offer = { find("closeImg") }
        if (!until(8) { offer() != null }) return null
        offer()!!.performClick()
        until { shop.orders.keys.any { it !in before } }
        settle()
        return shop.orders.values.firstOrNull { it.id !in before }
    }

    /** Taps the time field until the server's times have come and the list shows [time], then picks it. */
    private fun AppDriver.chooseTime(time: String) {
        until {
            if (find(time) == null) (find("timeTV") as CustomInputField).editText.performClick()
            find(time) != null
        }
        click(time)
        until { textOf("delivery_at_text_view").endsWith(time) }
    }

    @Test
    fun aPickupOrderIsPlacedWithBonusesChangeACommentAndAFreeVariantOfAFullTime() {
        val app = checkoutAsGuest()
        assertNotNull(app.find("The minimum order for delivery is 500 ₽"))
        assertNull("no order below the minimum", app.placeOrder())
        app.back()
        app.click("plusBT")
        app.waitFor(1500)
        app.click("Checkout")
        assertEquals(listOf("150 ₽", "930 ₽", "1000"), listOf("deliveryPriceTV", "totalPayTV", "exchangeBox").map { app.textOf(it) })

        // bonuses pay at most half the basket, and no more than the balance
        val balance = app.textOf("bonusesBalanseTV").toInt()
        assertTrue(balance < 390)
        for ((bonuses, alert) in listOf(391 to R.string.bonuses_limit_label, balance + 1 to R.string.you_do_not_have_enough_bonuses)) {
            app.type("bonusesToPayET", "$bonuses")
            app.click("bonusesButtonBT")
            assertEquals(app.activity.getString(alert), app.textOf("bonusMessage"))
        }
        app.type("bonusesToPayET", "100")
        app.click("bonusesButtonBT")
        app.click("exchangeBox")
        assertNotNull(app.find("Change from 900"))
        app.click("Change from 5000")
        // pickup costs no delivery, and the chosen change is kept while it is still offered
        app.click("Pickup")
        assertNull(app.find("Cost of delivery"))
        assertEquals(listOf("680 ₽", "5000"), listOf("totalPayTV", "exchangeBox").map { app.textOf(it) })

        assertTrue(app.textOf("delivery_at_text_view").startsWith("Заберите сегодня в 12:"))
        app.click("At a time")
        assertEquals(app.activity.getString(R.string.please_select_pickup_time), app.textOf("warningTextView"))
        app.chooseTime("13:00")
        assertEquals("Заберите сегодня в 13:00", app.textOf("delivery_at_text_view"))
        // 14:00 is full: no order until one of the free hours offered is chosen
        val full = shop.today().atTime(14, 0).atZone(shop.zone)
        val loc = shop.catalog.location("city", 1)!!
        for (id in 9000..9003) shop.orders[id] = Order(id, 0, loc, 0, false, null, 11, "", full.toInstant().toEpochMilli(),
            shop.slotOf(full), listOf(), listOf(), 1, "cash", 0, 0.0, 0.0, 0, 0.0, 0, "", "", null)
        app.chooseTime("14:00")
        assertNull(app.placeOrder())
        app.click("15:00–16:00")
        app.until { app.textOf("delivery_at_text_view").endsWith("15:00") }
        assertEquals("Заберите сегодня в 15:00", app.textOf("delivery_at_text_view"))

        app.click("addCommentBT")
        app.type("commentTV", "Домофон 34")
        app.click("applyBT")
        val order = app.placeOrder()!!
        assertEquals(listOf(false, 780.0, 100, 5000, "Домофон 34", "new"),
            listOf(order.courier, order.total, order.bonusSpent, order.cashAmount, order.notes, shop.status(order)))
        assertEquals("15:00", shop.hhmm(Instant.ofEpochMilli(order.deliveryAt).atZone(shop.zone)))
        assertNotNull(app.find("Order #${order.id}"))
        app.stop()
    }

    @Test
    fun theAnswerToADeliveryTimeRequestReplacedByANewerOneShowsNoError() {
        val app = checkoutAsGuest()
        val times = FragmentManager.findFragment<DeliveryTimeSelectionFragment>(app.find("deliveryTimeSelectionFragment")!!)
        // the server answers the request without an address only after the one with the address has started
        synchronized(shop) {
            times.setAddress(AddressOfOrderIds(null, 1, DeliveryTypeNew.DELIVERY))
            shadowOf(Looper.getMainLooper()).idle()
            times.setAddress(AddressOfOrderIds(shop.addresses.values.first { it.loc.cityId == 1 }.id, 1, DeliveryTypeNew.DELIVERY))
            shadowOf(Looper.getMainLooper()).idle()
        }
        app.until { app.find("delivery_at_text_view") != null }
        assertNull(app.find("errorMessageTV"))
        app.stop()
    }

    @Test
    fun anOnlineOrderIsPaidInThePaymentPageAndChecked() {
        val app = checkoutAsGuest()
        app.click("Pickup")
        app.click("Online")
        val order = app.placeOrder()!!
        // the order's page opens the payment page; its link pays and leads to the page the app waits for
        assertEquals(OnlinePayWebViewActivity::class.java, app.activity.javaClass)
        val page = app.find("webView") as WebView
        assertEquals("${own.server.baseUrl}pay/${order.id}/", shadowOf(page).lastLoadedUrl)
        assertEquals("paying", shop.status(order))
        app.click("Оплатить")
        app.waitFor(3000)
        assertEquals(RootActivity::class.java, app.activity.javaClass)
        assertEquals("new", shop.status(order))
        assertTrue(app.screen().contains("Заказ оформлен"))
        app.stop()
    }
}
