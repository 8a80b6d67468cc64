/*
 * Loads, saves and changes the user's account settings, each as a Deferred started in GlobalScope
 * whose Result holds either the value or the caught exception. Loading fetches user info, signs
 * out if authorisation fails, syncs the local push flag and maps the data into SettingsViewModel.
 * Saving maps the view model back into UserInfoUpdateModel, sends it, refetches user info and then
 * sets the push flag. A password change sends the stored old password with the new one and stores
 * the new one locally only after the server replies OK.
 */
package com.briritia.farfor.mvp.profile.profileNew.settings

import pelmetia.errors.ErrorCause
import com.briritia.farfor.data.repository.exception.AuthorisationException
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository
import com.briritia.farfor.data.repository.userRepostory.IUserRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.user.ChangePasswordModel
import com.briritia.farfor.models.user.UserInfoUpdateModel
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.github.kittinunf.result.Result
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import ru.farfor.R

class SettingsInteractor {
    private val preferencesRepository: IPreferencesRepository = DaggerUtils.getAppComponent().providePreferencesRepository()
    private val userRepository: IUserRepository = DaggerUtils.getAppComponent().provideUserRepository()
    private val mainRepository: IMainRepository = DaggerUtils.getAppComponent().provideMainRepository()
    private val pushSettings: IPushSettingsRepository = DaggerUtils.getAppComponent().pushSettingsRepository()

    private val authorizeInteractorUtil = AuthorizeInteractorUtil()


    /**
     * Used both to parse and to format, so a loaded date saves back unchanged; "1990-05-17" parses
     * to that day at local midnight.
     */
    private val serverDateOfBirthFormat = SimpleDateFormat("yyyy-MM-dd", Locale("ru"))

    fun getSettignsViewModel() = GlobalScope.async {
        Result.of<_, Exception> {
            val userInfo = try {
                authorizeInteractorUtil.getUserInfo()
            } catch (e: AuthorisationException) {
                // The sign-out happens before the rethrow, and Result.of turns the rethrown
                // exception into a failed result.
                AuthorizeInteractorUtil().signOutSync(false)
                throw e
            }
            // Keeps the local push setting matching the server value each time settings are
            // loaded.
            pushSettings.allowPushNotification(userInfo.receiveMobilePush)
            // An unparseable date of birth is treated as missing
            val dateOfBirth = userInfo.dateOfBirth?.let {
                try {
                    serverDateOfBirthFormat.parse(userInfo.dateOfBirth)
                } catch (e: Exception) {
                    null
                }
            }

            SettingsViewModel(
                userInfo.name,
                userInfo.receiveMobilePush,
                userInfo.smsNewsletters,
                userInfo.receiveEmail,
                userInfo.receiveWebPush,
                dateOfBirth,
                null
            )
        }
    }

    fun saveSettings(settingsViewModel: SettingsViewModel) = GlobalScope.async {
        Result.of<_, Exception> {
            // A null date stays null, so the update model carries no date of birth.
            val dateOfBirth = if (settingsViewModel.dateOfBirth != null) serverDateOfBirthFormat.format(settingsViewModel.dateOfBirth)
            else null
            val model = UserInfoUpdateModel(
                dateOfBirth,
                settingsViewModel.allowSms,
                settingsViewModel.userName,
                settingsViewModel.allowEmailNotifications,
                settingsViewModel.allowWebNotifications,
                settingsViewModel.allowPush
            )
            userRepository.saveUserInfo(model)
            // Runs only after the save succeeds, and any exception here fails the whole result.
            authorizeInteractorUtil.getUserInfo()
            // The push flag changes only after both server calls succeed.
            pushSettings.allowPushNotification(settingsViewModel.allowPush)
        }
    }

    fun updatePassword(password: String)
            = GlobalScope.async {
        Result.of<_, Exception> {
            val securityInfo = preferencesRepository.readSecurityInfo()
                    ?: throw ErrorCause(R.string.error_in_password_change)

            val response = userRepository.setPassword(ChangePasswordModel(securityInfo.password, password))

            // A non-OK status fails the result before the local password is overwritten.
            if (response.status != Status.OK) throw ServerSideException(response)

            preferencesRepository.savePassword(password)
            true
        }
    }

    /**
     * Built by position, so callers must keep the order: name, push, SMS, email, web, date of
     * birth, email.
     */
    class SettingsViewModel(
        val userName: String?,
        val allowPush: Boolean,
        val allowSms: Boolean,
        val allowEmailNotifications: Boolean,
        val allowWebNotifications: Boolean,
        val dateOfBirth: Date?,
        val email: String?
    )
}
