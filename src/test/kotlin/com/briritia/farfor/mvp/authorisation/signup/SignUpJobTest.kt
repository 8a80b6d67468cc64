/*
 * Runs sign-up and password recovery through the launched app against one OwnServer for the class.
 * An unknown phone leads to the sign-up form, which first rejects an empty name. After a wrong
 * code, the main looper's clock is moved past the resend countdown and a code is asked for again.
 * The server's log must show it went by call. The code the server recorded is entered through
 * enterCode, then the profile and the bonus are checked. After logging out, a forgotten-password
 * code signs the user in again.
 */
package com.briritia.farfor.mvp.authorisation.signup

import android.os.Looper
import com.briritia.farfor.utils.CustomInputField
import host.AppDriver
import localserver.OwnServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.farfor.R
import java.time.Duration

/**
 * Sign up with the code the server "sent" (asked again by a call), then recover the password by a new code, from the
 * launcher.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpJobTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    /**
     * Each code step types the code into the code field and taps ok.
     */
    private fun AppDriver.enterCode(code: String) {
        type("code", code)
        click("ok")
    }

    @Test
    fun anUnknownPhoneSignsUpWithItsCodeAndLaterRecoversThePassword() {
        val app = AppDriver().launch()
        app.click("English"); app.click("Уфа"); app.back()
        app.click("Sign in")
        app.type("phonePasswordInput", "9001112233")
        app.click("Next")
        // Tapping next with no name entered shows error_name_is_empty.
        app.click("nextButtonBT")
        assertNotNull(app.find(app.activity.getString(R.string.error_name_is_empty)))
        app.type("nameTV", "Борис")
        app.type("password", "secret9")
        app.click("nextButtonBT")
        app.enterCode("0000")
        assertEquals(app.activity.getString(R.string.check_code_wrong), (app.find("code") as CustomInputField).errorMessage)
        // after its countdown the code may be asked for again, by a call this time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        app.click("requestCode")
        // The last log line naming this phone, written digits-only, must start with "Call".
        assertTrue(own.server.log.last { "to +79001112233" in it }.startsWith("Call"))
        // The code the server recorded last for this phone.
        app.enterCode(own.server.lastCode("+79001112233")!!)
        assertNotNull("the new account's profile", app.find("Борис"))
        assertNotNull("the welcome bonus", app.find("100"))

        app.click("Log out"); app.click("positiiveButtonTV")
        app.type("phonePasswordInput", "9001112233")
        app.click("Next")
        app.click("forget_pass")
        // The recovery code is read from the server in the same way.
        app.enterCode(own.server.lastCode("+79001112233")!!)
        app.type("new_password", "newpass1")
        app.click("enter")
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        assertNotNull("signed in again", app.find("Борис"))
        app.stop()
    }
}
