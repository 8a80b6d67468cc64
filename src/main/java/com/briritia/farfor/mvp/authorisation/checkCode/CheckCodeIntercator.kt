/*
 * Sends the phone verification requests for signup and password recovery: ordering a call, sending
 * a signup SMS and checking an entered code. Each request runs in GlobalScope.async and wraps its
 * outcome in a Result, so the caller awaits the Deferred and gets any exception back as a failure
 * value. Signup requests first read the current location from preferences. Code-check results are
 * passed on through a shared object from the app component.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.DeliveryPolicy
import com.briritia.farfor.models.authorisation.CheckCodeModel
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import com.briritia.farfor.models.authorisation.RecoverPasswordModel

class CheckCodeIntercator {

    /**
     * All three dependencies are fetched from DaggerUtils.appComponent when the object is built,
     * so that component must be initialised before this class is created.
     */
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val mainRepository: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    fun getDeliveryPolicy(): DeliveryPolicy {
        return preferencesRepository.getDeliveryPolicyNS()
    }

    fun saveCheckCodeResult(checkedPhone: CheckCodeModel) {
        // Overwrites any earlier result in the shared holder, so whatever reads it later sees only
        // the most recent check.
        DaggerUtils.appComponent.getPhoneValidationResult().checkedPhone = checkedPhone
    }

    fun orderCallForSignup(phone: String): Deferred<Result<BaseModel, Exception>> {
        return GlobalScope.async {
            Result.of {
                // If no location is stored, the thrown IllegalStateException is caught by
                // Result.of and returned as a failure, not raised.
                val currentLocation =
                    preferencesRepository.getCurrentLocation()
                        ?: throw IllegalStateException("Unknown user location")

                mainRepository.orderCodesSignupByCall(
                    RecoverPasswordModel(
                        phone = phone,
                        repeated = true,
                        cityId = currentLocation.cityId,
                        cityType = currentLocation.type
                    )
                )
            }
        }
    }

    fun orderCallForRecoverPassword(phone: String): Deferred<Result<BaseModel, Exception>> {
        return GlobalScope.async {
            Result.of {
                // City fields are sent as null here, so this request works even when no location
                // is stored.
                mainRepository.recoverPasswordByCall(
                    RecoverPasswordModel(
                        phone = phone,
                        repeated = true,
                        cityId = null,
                        cityType = null
                    )
                )
            }
        }
    }

    fun recoverPasswordSignUp(phone: String): Deferred<Result<Boolean, Exception>> {
        return GlobalScope.async {
            Result.of {
                val currentLocation =
                    preferencesRepository.getCurrentLocation()
                        ?: throw IllegalStateException("Unknown user location")

                mainRepository.signupSendSms(
                    RecoverPasswordModel(
                        phone = phone,
                        repeated = true,
                        cityId = currentLocation.id,
                        cityType = currentLocation.type
                    )
                )

                // The value from signupSendSms is discarded; true means only that no exception was
                // thrown.
                true
            }
        }
    }

    fun checkCode(phone: String, code: String): Deferred<Result<BaseModel, Exception>> {
        return GlobalScope.async {
            Result.of {
                // Any error from the repository call becomes a failed Result.
                mainRepository.checkCode(
                    CheckCodeModel(
                        phone = phone,
                        code = code
                    )
                )
            }
        }
    }

}
