package com.briritia.farfor.mvp.launchScreen

import com.briritia.farfor.LanguageActivity
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.AddToBasketModel
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.location.LocationFragmentActivity
import host.AppDriver
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.farfor.R

/**
 * The start-up job from the launcher, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    @Test
    fun firstStartAsksLanguageAndCityAndTheNextGoesStraightToTheFoodTab() {
        val app = AppDriver().launch()
        assertEquals(LanguageActivity::class.java, app.activity.javaClass)
        app.click("English")
        assertEquals(LocationFragmentActivity::class.java, app.activity.javaClass)
        app.click("Уфа")
        assertEquals(RootActivity::class.java, app.activity.javaClass)
        // the Food tab opens with the server's offer over the categories
        app.back()
        assertNotNull("the Food tab's categories", app.find("Роллы"))
        // a tab that needs a signed-in user opens on the sign-in screen
        app.click("Orders")
        assertNotNull("the sign-in screen", app.find("phonePasswordInput"))
        app.stop()

        // the session's basket on the server, filled past this app's basket, shows in the toolbar from the start
        DaggerUtils.appComponent.provideBasketInfoRepository().addProductToBasket(AddToBasketModel(5011, 1))
        val again = AppDriver().launch()
        assertEquals(RootActivity::class.java, again.activity.javaClass)
        assertEquals("1", again.textOf("basketCountTV"))
        again.back()
        assertNotNull(again.find("Роллы"))
        again.stop()
    }

    @Test
    fun aFailedStartUpRequestOffersARetryThatGoesOn() {
        val port = AppDriver.server.port
        AppDriver.server.stop()
        val app = AppDriver().launch()
        assertEquals(LaunchScreenActivity::class.java, app.activity.javaClass)
        val retry = app.dialog()
        assertNotNull("the retry dialog", retry)
        AppDriver.server = LocalServer.start(port)
        app.click(app.activity.getString(R.string.update))
        assertFalse(retry!!.isShowing)
        assertEquals(LanguageActivity::class.java, app.activity.javaClass)
        app.stop()
    }
}
