/*
 * Supplies the sign-up screen with data and network work, using repositories and a metrics helper
 * taken from the Dagger application component when the interactor is constructed. Simple getters
 * read the stored currency, the delivery policy and the phone-check result, while authorisation is
 * handed to AuthorizeInteractorUtil. The password-recovery and sign-up calls start at once on
 * GlobalScope and return Deferred results. Any exception thrown inside them becomes a failed
 * Result when awaited instead of being raised.
 */
package com.briritia.farfor.mvp.authorisation.signup

import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.Currency
import com.briritia.farfor.models.DeliveryPolicy
import com.briritia.farfor.models.authorisation.AuthorisationResponce
import com.briritia.farfor.models.authorisation.CheckCodeModel
import com.briritia.farfor.models.authorisation.RecoverPasswordModel
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.SignUpModel
import com.briritia.farfor.models.authorisation.UserSignUpFields
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class SignUpInteractor {

    internal val preferencesRepository: IPreferencesRepository

    internal val mainRepository: IMainRepository

    internal val metric : YandexMetricaHelper

    private val util = AuthorizeInteractorUtil()

    init {
        this.metric = DaggerUtils.getAppComponent().provideMetricRepository()
        this.preferencesRepository = DaggerUtils.getAppComponent().providePreferencesRepository()
        this.mainRepository = DaggerUtils.getAppComponent().provideMainRepository()
    }

    fun getCurrency() : Currency?{
        return preferencesRepository.getCurrency()
    }

    fun getDeliveryPolicy() : DeliveryPolicy?{
        return preferencesRepository.getDeliveryPolicyNS()
    }

    fun getCheckCodeResult(): CheckCodeModel?{
        // Read from the app component on every call rather than kept in a field.
        return DaggerUtils.getAppComponent().getPhoneValidationResult().checkedPhone
    }
    
    fun authorize(signinModel: SigninModel): Deferred<Result<AuthorisationResponce, Exception>> {
        return util.autohrise(signinModel)
    }

    fun recoverPassword(phone: String): Deferred<Result<BaseModel, Exception>> {
        return GlobalScope.async {
            Result.of {
                // A missing current location throws ErrorInReadLocationDataException, which
                // Result.of captures, so the SMS request is never sent without a location.
                val currentLocation = preferencesRepository.getCurrentLocation() ?: throw ErrorInReadLocationDataException()
                mainRepository.signupSendSms(RecoverPasswordModel(phone, true, currentLocation.id, currentLocation.type))
            }
        }
    }

    fun signup(userSignUpFields: UserSignUpFields, code: String?): Deferred<Result<BaseModel, Exception>> {
        return GlobalScope.async {
            Result.of {
                val currentLocation =  preferencesRepository.getCurrentLocation() ?: throw ErrorInReadLocationDataException()

                // The location id is sent as a string here, while recoverPassword passes it
                // unconverted; the third field is always null.
                val signUpModel = SignUpModel(userSignUpFields.phone,
                        userSignUpFields.name,
                        null,
                        currentLocation.id.toString(),
                        currentLocation.type,
                        code,
                        userSignUpFields.password)
                val signUpResultResult = mainRepository.signup(signUpModel)
                // Reached only when mainRepository.signup returns without throwing, so the
                // registration metric counts only requests that completed.
                metric.registrationPassed()
                signUpResultResult
            }
        }
    }

}
