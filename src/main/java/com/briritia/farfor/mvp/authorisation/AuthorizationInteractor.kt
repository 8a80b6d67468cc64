/*
 * Wraps the authorization network calls as Deferred results started on GlobalScope. Each body runs
 * inside Result.of, so an exception becomes a failed Result instead of being thrown, and callers
 * must await and check it. The repositories come from the Dagger app component when the object is
 * constructed.
 */
package com.briritia.farfor.mvp.authorisation

import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.authorisation.AuthorisationResponce
import com.briritia.farfor.models.authorisation.RecoverPasswordModel
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.UserExistsReponse
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class AuthorizationInteractor {

    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    val rep: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    val util = AuthorizeInteractorUtil()

    /**
     * Delegates entirely to AuthorizeInteractorUtil, which builds the Deferred itself.
     */
    fun authorize(signinModel: SigninModel): Deferred<Result<AuthorisationResponce, Exception>> = util.autohrise(signinModel)

    fun checkUserExists(phone: String): Deferred<Result<UserExistsReponse, Exception>> = GlobalScope.async { Result.of { rep.checkUserExists(phone) } }

    fun signUpRequestCode(phone: String): Deferred<Result<Boolean, Exception>> = GlobalScope.async {
        Result.of {
            // With no saved location, the call fails before any request is sent, giving a failed
            // Result that holds this IllegalStateException.
            val city = preferencesRepository.getCurrentLocation() ?: throw IllegalStateException("Unknown user location")
            rep.signupSendSms(RecoverPasswordModel(phone, true, city.id, city.type))
            // Success is always true; any failure of the SMS request comes back as a failed Result
            // instead.
            true
        }
    }
}
