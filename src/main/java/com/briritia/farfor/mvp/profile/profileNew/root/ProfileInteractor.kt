/*
 * Loads the user's phone, name, bonus balance and order count through AuthorizeInteractorUtil, and
 * signs the user out. Each runs as a coroutine on GlobalScope, so the work is not tied to any
 * screen lifecycle. Each returns a Deferred Result that callers must await, and Result.of turns a
 * thrown exception into a failure instead of letting it escape. The repositories are fetched from
 * the Dagger app component when the interactor is created.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import com.briritia.farfor.data.repository.exception.AuthorisationException
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class ProfileInteractor {
    val preferencesRepository: IPreferencesRepository =
        DaggerUtils.getAppComponent().providePreferencesRepository()
    val mainRepository: IMainRepository =
            DaggerUtils.getAppComponent().provideMainRepository()
    val authorizeInteractorUtil = AuthorizeInteractorUtil()
    class UserInfoViewModel (
        val phone:String?,
        val userName: String?,
        val accoutntingBonses: Int,
        val orderCount: Int
    )
    fun getUserInfo() : Deferred<Result<UserInfoViewModel, Exception>> = GlobalScope.async {
        Result.of<UserInfoViewModel, Exception>{
           try {
               val userInfo = authorizeInteractorUtil.getUserInfo()
               UserInfoViewModel(
                   userInfo.phone,
                   userInfo.name,
                   userInfo.bonusBalance,
                   userInfo.ordersCount
               )
           }catch (e: AuthorisationException){
               // On an authorisation failure, a fresh AuthorizeInteractorUtil runs
               // signOutSync(false) before the exception is rethrown, so Result.of still reports
               // the failure to the caller.
               AuthorizeInteractorUtil().signOutSync(false)
               throw e
           }
        }
    }
    fun signOut() : Deferred<Result<Unit, Exception>> = GlobalScope.async {
        Result.of<Unit, Exception>{
            AuthorizeInteractorUtil().signOutSync(true)
        }
    }

}
