/*
 * Drives the whole launched app through AppDriver against an OwnServer that starts once for the
 * class and stops after it. Each test picks English and the city, returns to the launcher, and
 * signs in with a phone and password the server knows. One test checks a wrong password's error,
 * the profile's account data and logging out. The other signs in from the basket and expects the
 * checkout. Each test stops its app when it ends.
 */
package com.briritia.farfor.mvp.authorisation

import com.briritia.farfor.utils.CustomInputField
import host.AppDriver
import localserver.OwnServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.farfor.R

/**
 * Sign in (phone, then password), the profile it opens on, and sign out; sign in from the basket on to checkout; from
 * the launcher.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    @Test
    fun theProfileTabSignsInByPhoneAndPasswordAndSignsOut() {
        val app = AppDriver().launch()
        app.click("English"); app.click("Уфа"); app.back()
        app.click("Sign in")
        app.type("phonePasswordInput", "9000000001")
        app.click("Next")
        assertNotNull("the password step", app.find(app.activity.getString(R.string.enter_password)))
        // The same input field takes the password once the phone step has passed.
        app.type("phonePasswordInput", "wrong1")
        app.click("Next")
        // A wrong password shows up as the field's own errorMessage.
        assertEquals(app.activity.getString(R.string.incorrect_password), (app.find("phonePasswordInput") as CustomInputField).errorMessage)
        app.type("phonePasswordInput", "secret1")
        app.click("Next")
        // the profile shows the account of the server
        assertNotNull(app.find("Анна Тестова"))
        assertNotNull(app.find("+7 (900) 000-00-01"))
        assertNotNull("the bonus balance", app.find("300"))

        app.click("Log out")
        // The log-out confirmation is accepted by its button's id, spelled as it stands.
        app.click("positiiveButtonTV")
        assertNotNull("the sign-in screen", app.find(app.activity.getString(R.string.enter_your_phone_number)))
        assertNotNull("the tab's title", app.find("Sign in"))
        app.stop()
    }

    @Test
    fun signingInFromTheBasketGoesOnToCheckout() {
        val app = AppDriver().launch()
        app.click("English"); app.click("Уфа"); app.back()
        app.click("Пицца"); app.click("buy")
        app.click("basketIndicator")
        // The persons count is set before the basket is applied; the sign-in steps follow.
        app.click("countOfPersonsFragment/plusBT")
        app.click("applyButton")
        app.type("phonePasswordInput", "9000000001"); app.click("Next")
        app.type("phonePasswordInput", "secret1"); app.click("Next")
        // Reaching the checkout is judged by finding deliveryTypeSwitch.
        assertNotNull("the checkout", app.find("deliveryTypeSwitch"))
        app.stop()
    }
}
