package com.briritia.farfor.mvp.categoriesMenuFragment

import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.farfor.R

/**
 * The menu jobs from the launcher against the backend replacement: the offer over the Food tab, the categories with
 * banners, a category's dishes with a tag and a filter, a dish's details with its nutritional values, and buying a variant from
 * the list and from the details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's phone, where a text is as wide as it is drawn
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MenuBrowseTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    @Test
    fun offerThenCategoryFilteredByTagThenDishDetailsAndBuy() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        // the offer: the drink at 25% off, for the server's five minutes; taking it puts it in the basket, which the
        // toolbar shows, and closes the offer
        assertEquals("90 ₽", app.textOf("priceTv"))
        val shown = app.textOf("timerTv")
        app.waitFor(2000)
        assertNotEquals(shown, app.textOf("timerTv"))
        assertTrue(app.textOf("timerTv").startsWith("04:5"))
        app.click("wantBtn")
        assertEquals(app.activity.getString(R.string.dish_add), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("1", "90₽"), listOf(app.textOf("basketCountTV"), app.textOf("barBasketPriceTV")))
        assertNull(app.find("complementsList"))
        assertNotNull("banners", app.find("slide_image"))

        app.click("Пицца")
        // a tag's tap slides its name out
        app.click("tagImage")
        assertEquals("Вегетарианское", app.textOf("tag_text"))
        app.click("filter_visibility_bar")
        app.click("Острое")
        assertNotNull(app.find("Пепперони"))
        assertNull("only spicy dishes are left", app.find("Маргарита"))
        // bought from the list: the 25 cm variant joins the offer's drink in the basket
        app.click("buy")
        assertEquals("2", app.textOf("basketCountTV"))
        assertEquals("520₽", app.textOf("barBasketPriceTV"))

        app.click("Пепперони")
        assertEquals("Пепперони", app.textOf("dishTitleTV"))
        assertEquals("430 ₽", app.textOf("priceTV"))
        app.click("nutritionalValuesButton")
        assertEquals(listOf("11.8", "12.4", "26.0", "268.0"), (1..4).map { app.textOf("nutritonal_values_view/valueTV[$it]") })
        // dropped down at the Info button near the right edge, the pop-up is moved left to fit the screen, as a phone's
        // window manager does; its close button (found by its word) closes it
        assertFalse(app.screen().substringBefore("\nDecorView").contains("[off screen]"))
        app.click("Close")
        assertNull(app.find("nutritonal_values_view"))

        // and once more from the details
        app.click("buy_button")
        assertEquals("950₽", app.textOf("barBasketPriceTV"))
        app.stop()
    }
}
