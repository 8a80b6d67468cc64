/*
 * Exercises the orders job end to end against a local server. Two pickup orders are placed through
 * raw HTTP calls in their own cookie session, with the server clock advanced between them. The app
 * is then launched, signed in to the same account and driven through the list and both orders'
 * details. The HTTP session and the app share only the account, so both orders must exist before
 * launch for the list to show them.
 */
package com.briritia.farfor.mvp.orders

import android.net.Uri
import host.AppDriver
import localserver.OwnServer
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order list and an order's details (status, timer, cancel, review, repeat), from the launcher; the orders are placed
 * through the server's API in another session of the same account.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersJobTest {
    /**
     * One server serves the whole class: it starts before the first test and stops after the last;
     * post and advanceClock both reach it through own.server.
     */
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    /**
     * An in-memory cookie jar that keeps the session from sign-in for the basket and checkout
     * calls; it sends every stored cookie to any URL.
     */
    private val http = OkHttpClient.Builder().cookieJar(object : CookieJar {
        val cookies = ArrayList<Cookie>()
        override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) { cookies += list }
        override fun loadForRequest(url: HttpUrl) = cookies
    }).build()

    /**
     * Every call carries the city headers (type "city", id 1) and returns the body as text; the !!
     * fails the test on a response without a body.
     */
    private fun post(path: String, json: String) = http.newCall(Request.Builder().url(own.server.baseUrl + path)
        .header("X-City-Type", "city").header("X-City-Id", "1")
        .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body()!!.string()

    /** A pickup order of [count] Margheritas (390 each), paid in cash; its number. */
    private fun placeOrder(count: Int): String {
        // Signing in first puts the session cookie in the jar, so the basket filled next belongs
        // to this account.
        post("v2/auth/signin/", """{"username":"+7 (900) 000-00-01","password":"secret1"}""")
        post("v2/basket/add-product/", """{"product_id":1011,"quantity":$count}""")
        // The order number is cut from the checkout JSON by regex; a response without "order_id"
        // makes find return null and the !! throws.
        return Regex("\"order_id\":(\\d+)").find(post("v2/basket/order-checkout/android/",
            """{"delivery":{"type":"by-pickup","point_id":11},"payment_type":"cash","number_of_persons":1}"""))!!.groupValues[1]
    }

    @Test
    fun aNewOrderCountsDownAndCancelsAndADoneOneTakesAReviewAndRepeats() {
        val done = placeOrder(1)
        // The 70 on the server clock falls between the two orders; the list later shows the first
        // one as done and the second as new.
        own.server.advanceClock(70)
        val new = placeOrder(2)
        val app = AppDriver().launch()
        // The first-run language and city pickers come before the tabs; back leaves the city
        // screen.
        app.click("English"); app.click("Уфа"); app.back()
        app.click("Orders")
        app.type("phonePasswordInput", "9000000001"); app.click("Next")
        app.type("phonePasswordInput", "secret1"); app.click("Next")
        // the Orders tab is the list once signed in, the newest first
        assertEquals(listOf("#$new", "780 ₽", "Новый"), listOf("numberOrder", "summa", "status").map { app.textOf(it) })
        assertNotNull(app.find("Выполнен"))
        // The list item is named by its "#number" text; the "780 ₽" checked above is 2 × 390 for
        // the second order.
        app.click("#$new")
        assertEquals(listOf("Order #$new", "улица Ленина, 24"), listOf(app.textOf("orderNumberTV"), app.textOf("valueTV")))
        assertNotNull("the call-back countdown", app.find("timerTV"))
        // Cancelling asks for confirmation, so the dialog's positive button must be clicked before
        // the message shows.
        app.click("cancelButton")
        app.click("positiiveButtonTV")
        assertEquals("Your order has been canceled", app.textOf("textMessageTV"))
        app.back()
        assertNotNull(app.find("Заказ отменён"))
        app.back()

        app.click("#$done")
        // the review opens a browser on the city's review page
        val page = Uri.parse("https://ufa.foodshop.example/back/")
        app.click("write_review_bt")
        assertEquals(page, app.outside.last().data)
        app.click("repeatOrderButton")
        assertNotNull("the basket", app.find("basketRV"))
        app.stop()
    }

}
