package com.briritia.farfor.mvp.wok

import android.os.Looper
import android.widget.TextView
import host.AppDriver
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The wok builder job from the launcher: the three choices make the wok the server offers for them, which goes to
 * the basket and changes its quantity there.
 */
@RunWith(RobolectricTestRunner::class)
class WokBuilderScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    @Test
    fun choicesMakeTheirWokWhichIsAddedAndCounted() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        app.back()
        app.click("Собери свой вок")
        app.waitFor(2500)
        assertEquals("Вок: Лапша удон, Курица, Терияки", app.textOf("wok_info_name"))
        assertEquals("260 ₽", app.textOf("wok_info_price"))

        app.click("Креветки")
        // the shrimps' composition pop-up takes the keys: back closes it
        app.back()
        assertEquals("Вок: Лапша удон, Креветки, Терияки", app.textOf("wok_info_name"))
        assertEquals("270 g", app.textOf("wok_info_weight"))
        assertEquals("340 ₽", app.textOf("wok_info_price"))

        app.click("wok_info_add")
        assertEquals("1", app.textOf("wok_info_count"))
        // the quantity is sent once the taps pause
        app.click("wok_info_plus")
        app.waitFor(1500)
        app.back()
        assertEquals("2", app.textOf("basketCountTV"))
        assertEquals("680₽", app.textOf("barBasketPriceTV"))
        app.stop()
    }
}
