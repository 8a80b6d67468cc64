/*
 * Tests the sign-in presenter's phone step against each country's phone masks. A dynamic proxy
 * stands in for the view and records each call as its method name and first argument in a shared
 * list. phoneStepIn rebuilds the components and stores city info with the given country code. It
 * then clears that list, makes the presenter and attaches the proxy, so each with-block sees only
 * that presenter's calls.
 */
package com.briritia.farfor.mvp.authorisation

import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.Currency
import com.briritia.farfor.models.CurrencyDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.farfor.R
import ru.terrakok.cicerone.Router
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AuthorizationPresenterTest {

    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * hashCode and equals are answered directly, so the proxy can be compared and hashed. Every
     * other call is recorded and returns null.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthorizationView::class.java)) { proxy, m, args ->
        when (m.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            else -> { calls.add(m.name to args?.firstOrNull()); null }
        }
    } as AuthorizationView

    /** The phone step of the sign-in screen in a city of the given country. */
    private fun phoneStepIn(countryCode: String): AuthorizationPresenter {
        DaggerUtils.buildComponents(RuntimeEnvironment.getApplication())
        DaggerUtils.appComponent.providePreferencesRepository().saveCityInfo(CityTechInfo("RUB", "+79000000000", "SMS_FIRST",
            CurrencyDetails(false, "₽", "RUB"), countryCode, zaldara = null))
        // Clearing after saving the city info, and before attaching, leaves only the calls made
        // from attachView onward.
        calls.clear()
        return AuthorizationPresenter(AuthorizationPresenter.Mode.PHONE, "", Router(), false, null).also { it.attachView(view) }
    }

    @Test
    fun aPhoneIsAcceptedOnlyWhenItFillsAMaskOfTheCountry() {
        // Country 372 has two masks, whose first components are 10 and 11. Country 44 has no masks
        // at all.
        assertEquals(listOf(10, 11), Currency.getMask("372").map { it.first })
        assertNull(Currency.getMask("44"))

        with(phoneStepIn("7")) {
            // For country 7, attaching makes exactly one view call, which shows the mask.
            assertEquals("showPhone" to "+7 ([000]) [000]-[00]-[00]", calls.single())
            assertTrue(checkPhone("+7 (900) 123-45-67"))
            assertFalse(checkPhone("+7 (900) 123-45"))
            // A rejected phone ends with showErrorMessage carrying incorrect_phone.
            assertEquals("showErrorMessage" to R.string.incorrect_phone, calls.last())
        }
        with(phoneStepIn("372")) {
            assertTrue(checkPhone("+3 (72) 1234-5678"))
            // Both lengths pass, one for each of the two masks.
            assertTrue(checkPhone("+3 (72) 1234-56789"))
        }
        // a country without masks: nothing is shown and every phone is rejected
        with(phoneStepIn("44")) {
            assertTrue(calls.isEmpty())
            assertFalse(checkPhone("+7 (900) 123-45-67"))
        }
    }
}
