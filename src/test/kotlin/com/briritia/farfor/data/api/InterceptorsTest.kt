/*
 * Runs one request through ApplicationVersionInterceptor, optionally LocationInterceptor, and a
 * last interceptor that records the outgoing request and answers 200 itself. Each request must
 * carry the install's UUID, the platform, and a User-Agent containing the UUID. City headers
 * appear only with LocationInterceptor: empty until a city is saved, then holding its id and type.
 */
package com.briritia.farfor.data.api

import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.api.interceptors.ApplicationVersionInterceptor
import com.briritia.farfor.data.api.interceptors.LocationInterceptor
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {

    /**
     * The UUID read from these preferences must match the one the interceptor sends.
     */
    private val prefs = PreferencesRepository(RuntimeEnvironment.getApplication())

    /** Sends one request through the interceptors and returns the headers that would go out. */
    private fun sentHeaders(withLocation: Boolean): Headers {
        var sent: Request? = null
        val builder = OkHttpClient.Builder().addInterceptor(ApplicationVersionInterceptor(prefs))
        if (withLocation) builder.addInterceptor(LocationInterceptor())
        // Added last, so it sees the request after every earlier interceptor has changed it.
        builder.addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "")).build()
        }
        builder.build().newCall(Request.Builder().url("https://api.foodshop.example/v2/geo/cities/").build()).execute()
        // execute is synchronous, so sent is already set here.
        return sent!!.headers()
    }

    @Test
    fun everyRequestIsIdentifiedAndCityHeadersFollowTheSelectedCity() {
        val plain = sentHeaders(false)
        assertEquals(listOf(prefs.UUID, "Android"), listOf(plain["UUID"], plain["Platform"]))
        assert(plain["User-Agent"]!!.contains(prefs.UUID))
        assertEquals(null, plain["X-City-Id"])

        // With no city saved, both headers are present but empty.
        assertEquals(listOf("", ""), sentHeaders(true).let { listOf(it["X-City-Id"], it["X-City-Type"]) })
        prefs.saveCurrentCity(City(12, 5, "Town", CityType.CITY, "town", null, null))
        // The saved city's first argument becomes X-City-Id, and CityType.CITY is sent in
        // lowercase.
        assertEquals(listOf("12", "city"), sentHeaders(true).let { listOf(it["X-City-Id"], it["X-City-Type"]) })
    }
}
