/*
 * Caches the current user's security model. It loads the model from preferences on the first read
 * and notifies the registered listeners whenever a different value is set.
 */
package com.briritia.farfor.models.authorisation

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository

import java.util.ArrayList

class AuthorizationResultContainer(val preferencesRepository: IPreferencesRepository) {
    var userSecurityModel: UserSecurityModel? = null
        get() {
            // A null from preferences is not cached, so the next read asks preferences again.
            if (field == null) {
                field = preferencesRepository.readSecurityInfo()
            }
            return field
        }
        set(value) {
            // UserSecurityModel defines no equals, so only the same instance counts as equal and
            // skips the listeners.
            if (field == value) return
            field = value
            try {
                changeListeners.forEach { it.invoke(value) }
            } catch (e: Exception) {
            }

        }

    val changeListeners : ArrayList<(UserSecurityModel?) -> Unit> = arrayListOf()

    companion object
}
