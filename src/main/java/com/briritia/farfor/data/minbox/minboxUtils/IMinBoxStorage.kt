package com.briritia.farfor.data.minbox.minboxUtils

import com.briritia.farfor.data.minbox.model.MinIdentifier

/**
 * Persisted Mindbox, Azure push registration and Firebase token state.
 */
interface IMinBoxStorage {

    val currentUserPhone: String

    val registeredUserIdInMindBox: String

    val UUID: String

    val isApplicationRunningFirstTime: Boolean

    val isRegisterInAzureSuccessful: Boolean

    val isInstallationEventSent: Boolean

    fun storeFirebaseToken(string: String)

    fun readFirebaseToken(): String

    fun setAzureFirebaseToken(firebaseToken: String)

    fun readAzureFirebaseToken(): String

    fun saveApplicationStarted(started: Boolean)

    fun saveMinBoxIdentifier(id: MinIdentifier)

    /**
     * Returns null when no identifier is available.
     */
    fun readMinBoxIdentifier(): MinIdentifier?

    fun setRegisteredUserIdInMindBox(phone: String)

    fun setInstallationEventSent(sent: Boolean)

    fun setRegistrationInAzureResult(success: Boolean)
}
