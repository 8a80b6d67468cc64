package com.briritia.farfor.mvp.promotions

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The promotions jobs from the launcher: the tab lists the current promotions and links to the archive of ended
 * ones; a promotion's details show its code, which a tap copies.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionsScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    @Test
    fun currentAndEndedPromotionsAreListedApartAndDetailsCopyTheCode() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        app.back()
        app.click("Promotions")
        assertNotNull(app.find("Промокод SALE10 на любой заказ от 500 ₽"))
        assertNull("an ended promotion is not current", app.find("Скидка 15% всю зиму"))

        app.click("promotions_header_additional_text")
        assertEquals("Archive", app.textOf("promotions_header_main_text"))
        assertNull(app.find("Промокод SALE10 на любой заказ от 500 ₽"))
        app.click("Скидка 15% всю зиму")
        assertEquals("Зимняя скидка 15%", app.textOf("promotion_name_tv"))
        assertNotNull(app.find("promotion_is_closed_message_tv"))
        assertNull("an ended promotion offers no code", app.find("promotion_code_view"))

        app.back()
        app.back()
        app.click("Промокод SALE10 на любой заказ от 500 ₽")
        assertEquals("Скидка 10% по промокоду", app.textOf("promotion_name_tv"))
        assertNull(app.find("promotion_is_closed_message_tv"))
        app.click("SALE10")
        assertNotNull(app.find("The promo code was copied"))
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("SALE10", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // the message goes after a while and the code's highlight with it, the details staying
        app.waitFor(2000)
        assertNull(app.find("The promo code was copied"))
        assertEquals("Скидка 10% по промокоду", app.textOf("promotion_name_tv"))
        app.stop()
    }
}
