/*
 * Opens the More tab's delivery and payment pages against the shared local backend and checks the
 * web view's URL and header and the payment text.
 */
package com.briritia.farfor.mvp.pickup_points_and_delivery

import android.webkit.WebView
import android.widget.TextView
import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The pickup points and delivery page and the payment info from the More tab, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class InfoPagesJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            // Reading AppDriver.server starts the backend once per class loader and points the app
            // at it; this must happen before the first launch.
            AppDriver.server
        }
    }

    @Test
    fun theMoreTabOpensTheCitysDeliveryPageAndHowToPay() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        app.back()
        app.click("More")
        app.click("Pickup points and delivery")
        // The web view's shadow records what was loaded, so the URL and headers can be checked
        // without fetching the page.
        val page = shadowOf(app.find("web_view") as WebView)
        // The URL is built from the backend's base URL plus the chosen city's path segment, "ufa".
        assertEquals("${AppDriver.server.baseUrl}pages/ufa/delivery", page.lastLoadedUrl)
        assertEquals("Android", page.lastAdditionalHttpHeaders["platform"])

        app.back()
        app.click("Payment")
        assertEquals("Оплатить заказ можно наличными или картой курьеру, а также онлайн на сайте и в приложении.",
            (app.find("payment_info_tv") as TextView).text.toString().trim())
        app.stop()
    }
}
