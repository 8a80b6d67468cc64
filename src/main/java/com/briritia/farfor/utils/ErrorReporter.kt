/*
 * Sends errors to Sentry as tagged events. report unwraps an AuthorisationException to its inner
 * HttpException and passes every error to logHttpException. That method tags the event with the
 * device UUID and, when a user is stored, the client id. For HTTP failures it reads the error
 * body, builds a status-plus-path message through urlBuilder and attaches request details via
 * addHttpInformation. Other errors are attached as an exception interface. The `!!` on each
 * Retrofit response means that response must be present, or the report fails and is dropped.
 */
package com.briritia.farfor.utils

import android.util.Log
import com.briritia.common.interfaces.IHaveHttpException
import com.briritia.farfor.data.repository.exception.AuthorisationException
import com.briritia.farfor.di.DaggerUtils
import io.sentry.Sentry
import io.sentry.event.EventBuilder
import io.sentry.event.interfaces.ExceptionInterface
import retrofit2.HttpException
import java.util.Calendar

class ErrorReporter {

    companion object {
        fun report(e: Throwable) {
            // Any failure while building or sending the report is swallowed, so reporting never
            // throws to the caller.
            try {
                if (e is HttpException) {
                    logHttpException(e)
                } else if (e is AuthorisationException) {
                    logHttpException(e.httpException)
                } else {
                    logHttpException(e)
                }
            } catch (e: Exception) {
            }
        }

        private fun logHttpException(exception: Throwable) {
            // Reads the device UUID and stored user info through the app's Dagger component, so
            // that component must exist before any report is made.
            val preferencesRepository = DaggerUtils.getAppComponent().providePreferencesRepository()
            val uuid = preferencesRepository.UUID
            val userInfo = preferencesRepository.readSecurityInfo()
            val clientId = userInfo?.userId

            val eventBuilder = EventBuilder()
                .withTag("environment", "android-release")
                .withTag("app.version", "21.01.04")
                .withTag("device.id", uuid)

            clientId?.let {
                eventBuilder.withTag("client.id", it.toString())
            }

            if (exception is HttpException) {
                // The error body text is read here, and an OkHttp response body can be read only
                // once.
                val responseString = exception.response()!!.errorBody()?.string()

                val url = urlBuilder(exception, responseString)

                addHttpInformation(eventBuilder, exception, url, responseString)
            }

            if (exception is IHaveHttpException) {
                val httpException = exception.getHttpException()
                val responseString = httpException.response()!!.errorBody()?.string()
                val url = urlBuilder(httpException, responseString)

                addHttpInformation(eventBuilder, httpException, url, responseString)
            } else {
                eventBuilder.withSentryInterface(ExceptionInterface(exception))
            }

            Sentry.capture(eventBuilder)
        }

        private fun urlBuilder(exception: HttpException, response: String?): String {
            val url = exception.response()!!.raw().request().url().encodedPath()

            // For example, a 404 on path /menu yields the message "404 /menu".
            return exception.response()!!.code().toString() + " " + url

        }

        private fun addHttpInformation(
            eventBuilder: EventBuilder,
            httpException: HttpException,
            url: String,
            response: String?
        ) {
            Log.d("HTTP_LOG_URL", url)
            eventBuilder.withMessage(url)
            eventBuilder.withExtra("message", httpException.message())


            val exceptionStack = Log.getStackTraceString(httpException)
            eventBuilder.withExtra("stackTrace", exceptionStack)
            eventBuilder.withExtra("code", httpException.code())
            eventBuilder.withExtra("url", httpException.response()!!.raw().request().url())

            val calendar = Calendar.getInstance()
            // Records when the report is built, in epoch milliseconds, not when the request was
            // made.
            eventBuilder.withExtra("time", calendar.timeInMillis)
            eventBuilder.withExtra("method", httpException.response()!!.raw().request().method())
        }
    }

    class RequestJson(
        val url: String,
        val headers: List<List<String>>,
        val method: String
    )
}
