package com.briritia.farfor.mvp.authorisation

import com.briritia.farfor.data.repository.exception.WrongPassword
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.github.kittinunf.result.Result
import kotlinx.coroutines.runBlocking
import localserver.OwnServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in through the app's own interactor and repository, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorizationInteractorTest {
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsTheSessionIn() = runBlocking {
        val phone = "+7 (900) 000-00-01"
        val interactor = AuthorizationInteractor()
        assertTrue(interactor.checkUserExists(phone).await().get().exists)
        assertFalse(interactor.checkUserExists("+7 (900) 000-00-02").await().get().exists)

        val wrong = interactor.authorize(SigninModel(phone, "secret2")).await()
        assertTrue((wrong as Result.Failure).error is WrongPassword)
        assertNull(DaggerUtils.appComponent.provideAuthoristaionModule().userSecurityModel)

        interactor.authorize(SigninModel(phone, "secret1")).await().get()
        assertEquals(phone, DaggerUtils.appComponent.provideAuthoristaionModule().userSecurityModel!!.phone)
        // the session cookie now stands for the user
        assertEquals(300, AuthorizeInteractorUtil().getUserInfo().bonusBalance)
    }
}
