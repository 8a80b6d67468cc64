package com.briritia.farfor.mvp.authorisation.signup

import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.UserSignUpFields
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.github.kittinunf.result.Result
import kotlinx.coroutines.runBlocking
import localserver.OwnServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-up through the app's own interactor and repository, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpInteractorTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    @Test
    fun anAccountIsMadeOnlyWithTheCodeSentToThePhoneAndThenSignsIn() = runBlocking {
        DaggerUtils.appComponent.providePreferencesRepository().saveCurrentCity(City(1, 1, "Уфа", CityType.CITY, "ufa", null, null))
        val fields = UserSignUpFields("+7 (900) 555-66-77", "Boris", "secret7")
        val interactor = SignUpInteractor()
        interactor.recoverPassword(fields.phone).await().get()
        val code = own.server.lastCode(fields.phone)!!

        val wrong = interactor.signup(fields, "0000").await()
        assertEquals("code", ((wrong as Result.Failure).error as ServerSideException).errors.single().first)

        interactor.signup(fields, code).await().get()
        interactor.authorize(SigninModel(fields.phone, fields.password)).await().get()
        assertEquals("Boris", AuthorizeInteractorUtil().getUserInfo().name)
    }
}
