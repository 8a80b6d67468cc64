/*
 * Runs the recover-password screen's network work. Each method returns a Deferred that carries a
 * Result. setPassword starts its own coroutine in GlobalScope and wraps the repository call.
 * authorize hands its work to AuthorizeInteractorUtil. The repositories come from the Dagger app
 * component when the object is built, so that component must be ready first.
 */
package com.briritia.farfor.mvp.authorisation.recoverPassword

import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.authorisation.AuthorisationResponce
import com.briritia.farfor.models.authorisation.SetNewPasswordModel
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class RecoverPassswordInterector {

    val mainRepository: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val util = AuthorizeInteractorUtil()

    fun authorize(signinModel: SigninModel): Deferred<Result<AuthorisationResponce, Exception>> = util.autohrise(signinModel)

    fun setPassword(setNewPasswordModel: SetNewPasswordModel): Deferred<Result<BaseModel, Exception>> = GlobalScope.async {
        // Result.of turns an exception thrown by setPassword into a failed Result, so the Deferred
        // completes normally and the caller checks which case it got.
        Result.of {
            mainRepository.setPassword(setNewPasswordModel)
        }
    }

}
