/*
 * Checks bodyOrError and the repository's checkOnError against canned answers. An interceptor
 * answers every request with a chosen code and body, so Retrofit and Gson parse them as if from a
 * server. A 2xx body comes back parsed, while a 401 and a 500 throw HttpException, told apart by
 * isUnauthorizedException. A FAIL status becomes a ServerSideException carrying the field errors.
 */
package com.briritia.farfor.data.api

import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.basketRepository.BasketInfoRepository
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.Status
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class CallsTest {

    /**
     * One endpoint is enough, since the answering interceptor ignores the path.
     */
    interface Api {
        @GET("any/")
        fun get(): Call<BaseModel>
    }

    /** An Api whose every call is answered with code and body, without a network. */
    private fun answering(code: Int, body: String): Api = Retrofit.Builder()
        .baseUrl("https://api.foodshop.example/v2/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
        }.build())
        .build().create(Api::class.java)

    @Test
    fun anHttpErrorOrAFailStatusBecomesAnException() {
        // A 200 with status OK passes through and is parsed into BaseModel.
        assertEquals(Status.OK, answering(200, """{"status":"OK"}""").get().bodyOrError().status)
        try {
            answering(401, """{"detail":"no"}""").get().bodyOrError()
            fail()
        } catch (e: HttpException) {
            assertTrue(e.isUnauthorizedException())
        }
        try {
            // The empty body of a 500 is expected to give HttpException as well.
            answering(500, "").get().bodyOrError()
            fail()
        } catch (e: HttpException) {
            assertFalse(e.isUnauthorizedException())
        }
        // The repository needs real preferences, so Robolectric supplies the application.
        val prefs = PreferencesRepository(RuntimeEnvironment.getApplication())
        val repository = BasketInfoRepository(prefs, RetrofitUtils(prefs))
        try {
            repository.checkOnError(answering(200, """{"status":"FAIL","errors":{"code":["Wrong code"]}}""").get().bodyOrError())
            fail()
        } catch (e: ServerSideException) {
            // The errors object becomes a list of pairs, each a field name with its messages.
            assertEquals(listOf("code" to listOf("Wrong code")), e.errors)
        }
        // only FAIL is an error
        repository.checkOnError(answering(200, """{"status":"not_found"}""").get().bodyOrError())
    }
}
