/*
 * Checks that the app's shared cookie jar replaces stored cookies when a response sets new ones,
 * keeps the language cookie, and persists the result in preferences.
 */
package com.briritia.farfor.utils

import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.PreferencesRepository
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetQueriesCookieJarTest {

    private val url = HttpUrl.parse("https://api.foodshop.example/v2/")!!

    private fun cookie(name: String, value: String) = Cookie.parse(url, "$name=$value; Path=/")!!

    private fun names(cookies: List<Cookie>) = cookies.map { "${it.name()}=${it.value()}" }

    @Test
    fun aResponseThatSetsCookiesReplacesThemAndTheLanguageCookieIsKept() {
        // The preferences repository is created on the application first, since the jar's contents
        // are read back from it.
        PreferencesRepository(RuntimeEnvironment.getApplication())
        val jar = NetQueries.getCookieJar()

        // The first response stores three cookies; the second sets only the session, so csrftoken
        // is dropped while language_cookie is kept.
        jar.saveFromResponse(url, listOf(cookie("sessionid", "a"), cookie("csrftoken", "x"), cookie("language_cookie", "et")))
        jar.saveFromResponse(url, listOf(cookie("sessionid", "a")))

        // The kept language cookie follows the session in the result.
        assertEquals(listOf("sessionid=a", "language_cookie=et"), names(jar.loadForRequest(url)))
        // what was stored is what a restart restores
        assertEquals(listOf("sessionid=a", "language_cookie=et"), names(PreferencesRepository.getCookies()))
    }
}
