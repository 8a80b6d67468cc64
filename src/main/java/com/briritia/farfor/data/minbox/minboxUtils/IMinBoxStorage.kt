/*
 * Storage contract for push and messaging setup: current phone, UUID, first-run and registration
 * flags, stored tokens and the saved installation identifier. Members declared var are both read
 * and written through this interface.
 */
package com.briritia.farfor.data.minbox.minboxUtils

import com.briritia.farfor.data.minbox.model.MinIdentifier

interface IMinBoxStorage {

    val currentUserPhone: String

    var registeredUserIdInMindBox: String?

    val UUID: String

    val isApplicationRunningFirstTime: Boolean

    val isRegisterInAzureSuccessful: Boolean

    var isInstallationEventSent: Boolean

    fun storeFirebaseToken(token: String)

    fun readFirebaseToken(): String

    fun setAzureFirebaseToken(firebaseToken: String)

    fun readAzureFirebaseToken(): String

    fun saveApplicationStarted(started: Boolean)

    fun saveMinBoxIdentifier(id: MinIdentifier)

    fun readMinBoxIdentifier(): MinIdentifier?

    fun setRegistrationInAzureResult(success: Boolean)
}
