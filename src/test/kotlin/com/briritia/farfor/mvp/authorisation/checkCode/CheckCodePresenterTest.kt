/*
 * Tests the sign-up code-check presenter against a locally started OwnServer. A recording proxy
 * serves as the view, and a navigator collects the router's commands, so the test sees both what
 * is shown and where navigation goes. Answers come asynchronously, so until polls a condition
 * while draining the main looper. A wrong code must show an error. A code is then ordered over
 * HTTP and the server's last code is entered, which must produce a Back command and be stored as
 * the checked phone's code.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.di.DaggerUtils
import localserver.OwnServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.Navigator
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CheckCodePresenterTest {

    /**
     * Polls for at most 10 seconds. Each round idles Robolectric's main looper so posted results
     * reach the view, then sleeps 20 ms so background work can go on. On timeout, check throws
     * IllegalStateException with the message "timed out".
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aWrongCodeIsShownAndTheRightOneEndsTheSignUpStep() {
        // The server is started here and stopped in finally, so a failed assertion still stops it.
        val own = OwnServer().apply { start() }
        val server = own.server
        try {
            DaggerUtils.buildComponents(RuntimeEnvironment.getApplication())
            val shown = mutableListOf<Pair<String, Any?>>()
            val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CheckCodeFragmentView::class.java)) { proxy, m, args ->
                when (m.name) {
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args!![0]
                    else -> { shown.add(m.name to args?.firstOrNull()); null }
                }
            } as CheckCodeFragmentView
            val applied = mutableListOf<Command>()
            val cicerone = Cicerone.create()
            // This navigator only records commands, so each router command ends up in applied.
            cicerone.navigatorHolder.setNavigator(object : Navigator {
                override fun applyCommands(commands: Array<out Command>) { applied += commands }
            })
            val phone = "+7 (900) 555-44-33"
            val presenter = CheckCodePresenter(cicerone.router, From.REGISTRATION, phone).also { it.attachView(view) }
            // SMS first: the resend button offers a call and waits for its timer
            assertTrue(shown.containsAll(listOf("setCallPhone" to null, "enableResendButtin" to false)))

            presenter.code = "0000"
            presenter.onSendButtonClicked()
            until { shown.contains("showIncorrectCode" to true) }

            // Orders an SMS code straight from the server, so that lastCode has a code for this
            // phone. The response is closed unread.
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "v2/auth/signup/order-code/by-sms/")
                .post(RequestBody.create(MediaType.parse("application/json"), """{"phone":"$phone"}""")).build()).execute().close()
            // The !! fails the test if the server recorded no code.
            presenter.code = server.lastCode(phone)!!
            presenter.onSendButtonClicked()
            until { applied.any { it is Back } }
            // The accepted code is also kept in the app-wide phone validation result.
            assertEquals(presenter.code, DaggerUtils.appComponent.getPhoneValidationResult().checkedPhone!!.code)
        } finally {
            own.stop()
        }
    }
}
