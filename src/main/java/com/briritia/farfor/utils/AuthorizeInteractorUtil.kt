/*
 * Coordinates sign-in and sign-out across the repositories, the analytics helper and the
 * carrotHelper and mindBox helpers. On construction it injects every field, then keeps
 * carrotHelper's user and city in step with preferences on the main thread. autohrise saves
 * credentials and user info in a fixed order once the server accepts the sign-in. signOutSync and
 * clearAuthorisationData undo that state.
 */
package com.briritia.farfor.utils

import com.briritia.farfor.data.carrot.CarrotHelper
import com.briritia.farfor.data.minbox.minboxUtils.IMinBox
import com.briritia.farfor.data.repository.exception.WrongPassword
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.UserSecurityModel
import com.briritia.farfor.utils.metric.YandexMetricaHelper

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class AuthorizeInteractorUtil {
    @Inject
    lateinit var carrotHelper: CarrotHelper

    @Inject
    lateinit var preferencesRepository: IPreferencesRepository
    @Inject
    lateinit var mainRepository: IMainRepository

    @Inject
    lateinit var yandexMetrica: YandexMetricaHelper

    @Inject
    lateinit var authorisationResultContainer: AuthorizationResultContainer

    @Inject
    lateinit var mindBox: IMinBox

    init {
        // Injection must come first, because the subscriptions below read the lateinit
        // preferencesRepository and carrotHelper, which would otherwise throw
        // UninitializedPropertyAccessException.
        DaggerUtils.appComponent.inject(this)

        preferencesRepository.observeUserChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wrapper ->
                carrotHelper.userData = wrapper.value
            }, { _ ->
            })

        preferencesRepository.observeCityChanges()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wrapper ->
                carrotHelper.city = wrapper.value
            }, { _ ->
            })
    }

    /**
     * The phone is read before clearAuthorisationData calls preferencesRepository.signOut. The
     * logout event is sent only when isUserLoggedOut is true and a phone is stored.
     */
    fun signOutSync(isUserLoggedOut: Boolean) {
        mainRepository.signOut()
        val phone = preferencesRepository.currentUserPhone
        if (phone != null) {
            if (isUserLoggedOut)
                yandexMetrica.logoutByUser(phone)
        }
        clearAuthorisationData()
    }

    fun getUserInfo(): UserModel {
        val user= mainRepository.getUserInfo()
        preferencesRepository.saveUserInfo(user)
        return user
    }

    fun clearAuthorisationData() {
        preferencesRepository.signOut()
        mindBox.userLogout()
        DaggerUtils.appComponent.provideAuthoristaionModule().userSecurityModel = null
        carrotHelper.onUserLoggerOut()
    }

    /**
     * Returns a Deferred holding a Result. The Result fails with WrongPassword when the response
     * has no user, or with any other Exception a step throws, and the steps after a throw are
     * skipped. Credentials are saved before getUserInfo runs, and the container is set last.
     */
    fun autohrise(signinModel: SigninModel) = GlobalScope.async {
        com.github.kittinunf.result.Result.of<_, Exception> {
            val responce = mainRepository.signin(signinModel)
            // A response without a user id means the credentials were rejected
            val userSecurityModel = UserSecurityModel(
                signinModel.phone,
                signinModel.password,
                responce.user ?: throw WrongPassword()
            )
            mindBox.authorisationEvent(signinModel.phone)

            preferencesRepository.saveUserSecurityInfo(userSecurityModel)
            val user = mainRepository.getUserInfo()
            carrotHelper.authorised(user)
            preferencesRepository.saveUserInfo(user)
            authorisationResultContainer.userSecurityModel = userSecurityModel
            responce
        }
    }
}
