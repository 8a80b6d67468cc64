package com.briritia.farfor.mvp.profile.profileNew

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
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
import java.time.LocalDate

/**
 * The signed-in profile's menu (settings, delivery addresses, promo codes) and the More tab's bonus and feedback pages,
 * from the launcher, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuJobTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    private fun AppDriver.text(id: String) = ((find(id) as? CustomInputField)?.editText ?: find(id) as TextView).text.toString()

    @Test
    fun settingsAddressesPromoCodesBonusesAndFeedback() {
        val app = AppDriver().launch()
        app.click("English"); app.click("Уфа"); app.back()
        app.click("Sign in")
        app.type("phonePasswordInput", "9000000001"); app.click("Next")
        app.type("phonePasswordInput", "secret1"); app.click("Next")

        // settings: the server's data, a new name and newsletter choice saved and read back, a new password, a birth date
        app.click("Settings")
        assertEquals(listOf("Анна Тестова", "15.05.1990"), listOf(app.text("fullNameTV"), app.text("inputField")))
        app.type("fullNameTV", "Анна Иванова")
        app.click("email_notification_switch")
        app.click("saveChangesButton")
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast())
        app.type("newPassword", "secret2"); app.type("newPasswordRepeat", "secret2")
        app.click("savePasswordButton")
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast())
        app.back()
        // with no birth date on the server one may be picked, up to today, the picker's last day
        val user = own.server.shop.users.values.first { it.phone == "79000000001" }.apply { birth = null }
        app.click("Settings")
        assertEquals("Анна Иванова", app.text("fullNameTV"))
        assertTrue((app.find("email_notification_switch") as SwitchCompat).isChecked)
        app.click("clickIntercaptor"); app.click("mdtp_ok")
        app.click("saveChangesButton")
        assertEquals(LocalDate.now().toString(), user.birth)
        app.back()

        // addresses: the account's two, and a new one that needs a found street and a house
        app.click("My addresses")
        assertNotNull(app.find("Уфа, улица Ленина 12 apt. 34"))
        app.click("addAddressButton")
        app.type("streetET", "Ленин")
        app.waitFor(2000)
        app.click("applyBT")
        assertEquals(listOf("Street not found", "Required field"),
            listOf((app.find("streetET") as CustomInputField).errorMessage, (app.find("houseET") as CustomInputField).errorMessage))
        val street = (app.find("streetET") as CustomInputField).editText
        assertEquals("улица Ленина", street.adapter.getItem(0).toString())
        street.onItemClickListener.onItemClick(null, null, 0, 0)
        app.type("houseET", "5"); app.type("apartmentET", "7")
        app.click("applyBT")
        assertNotNull("the new address", app.find("Уфа, улица Ленина 5 apt. 7"))
        app.back()

        // a tap on a promo code copies it
        app.click("My promo codes")
        app.click("SALE10")
        assertEquals("SALE10", (app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        app.back()

        app.click("More")
        app.click("About bonuses")
        assertTrue(shadowOf(app.find("bonusesWebView") as WebView).lastLoadDataWithBaseURL.data.contains("начисляем 5%"))
        app.back()
        // feedback on the site opens a browser on the city's review page
        val page = Uri.parse("https://ufa.food-delivery.example/back/")
        app.click("Leave feedback")
        app.click("review_site")
        assertEquals(page, app.outside.last().data)
        app.stop()
    }
}
