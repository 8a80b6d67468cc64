package com.briritia.farfor.mvp.half_pizza_counstuctor

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import host.AppDriver
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The half-and-half pizza job from the launcher: opened from the pizza list, priced from the server's halves.
 */
@RunWith(RobolectricTestRunner::class)
class HalfPizzaBuilderScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    @Test
    fun twoEqualHalvesCostTheWholePizzaAndTwoOthersTheirPairAddedToTheBasket() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        app.back()
        app.click("Пицца")
        app.click("build_pizza_from_half_parts_bt")
        app.waitFor(2500)
        // both wheels start on the second half: the whole 30 cm pepperoni
        assertNotNull(app.find(" Пепперони"))
        assertEquals("560 ₽", app.textOf("price_tv"))

        // a swipe down the left wheel brings its first half to the wheel's middle, where it is taken
        val wheel = ((app.find("left_pizza_selection") as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        wheel.fling(0, -8000)
        app.waitFor(1500)
        wheel.findViewHolderForAdapterPosition(0)!!.itemView.let { assertEquals(wheel.height / 2f, (it.top + it.bottom) / 2f, 1f) }
        assertNotNull(app.find(" Маргарита"))
        assertEquals("580 ₽", app.textOf("price_tv"))

        app.click("add_to_basket_bt")
        assertNotNull(app.find("The pizza was added to the basket"))
        app.back()
        assertEquals("580₽", app.textOf("barBasketPriceTV"))
        app.stop()
    }
}
