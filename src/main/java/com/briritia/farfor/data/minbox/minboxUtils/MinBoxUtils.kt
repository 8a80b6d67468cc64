/*
 * Keeps a running flag and, whenever sending is switched on, the app starts, a Firebase token
 * arrives or a user logs in, runs one serialized authorisation sequence. The sequence reads or
 * creates a stored installation identifier, sends a one-time installation event, registers the
 * Firebase token in Azure when it changed, and sends an authorisation event when the current phone
 * differs from the last one sent. Storage keeps the flags and last-sent values, so a finished step
 * is skipped on later runs. View, dish and push-click events go to the repository only while
 * running, through a launcher that moves work to the IO dispatcher and catches failures.
 */
package com.briritia.farfor.data.minbox.minboxUtils

import android.content.Context
import android.util.Log
import com.briritia.farfor.data.azure.AzureUtils
import com.briritia.farfor.data.minbox.model.MinIdentifier
import com.briritia.farfor.data.minbox.repository.MinBoxRepository
import com.briritia.farfor.models.push.PushInfo
import com.briritia.farfor.utils.ErrorReporter
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.pelmetia.extension.launchUI

class MinBoxUtils(
    private val context: Context,
    private val storage: IMinBoxStorage,
    private val repository: MinBoxRepository
) : IMinBox {
    private val azureUtils = AzureUtils()
    /**
     * Serializes doAllAuthorisations so that overlapping triggers cannot register twice in
     * parallel; a waiting caller then sees the identifier and flags already stored by the first.
     */
    private val mutex = Mutex()

    @Volatile
    private var isRunning: Boolean = false
        set(value) {
            field = value
            // Switching on starts the sequence at once; switching off only makes later steps and
            // events return early.
            if (value) {
                trySendSingleEvents()
            }
        }

    private fun trySendSingleEvents() {
        defaultAsyncExceute { doAllAuthorisations() }
    }

    // создание установки в азуре и создание связи азуры и миндбокса
    override fun start() {
        Log.d("MINBOX_LOG", "start")
        isRunning = true
    }

    override fun stop() {
        Log.d("MINBOX_LOG", "stop")
        isRunning = false
    }

    suspend fun doAllAuthorisations() = withContext(Dispatchers.IO) {
        // The identifier is fetched first because every later step needs it; each later step
        // rechecks isRunning, so a stop during the run skips the rest, though identifier creation
        // itself is not gated.
        mutex.withLock {
            val mbox = getMindBoxIdOrRegister()
            registerApplicationInstallationIfNeeded(mbox)
            registerInAzureIfNeeded(mbox)
            appAuthorisationEventIfNeed(mbox)
        }
    }

    private suspend fun registerInAzureIfNeeded(mindBoxIdentifier: MinIdentifier) {
        val firebaseToken = storage.readFirebaseToken()
        val azureFTokenTmp = storage.readAzureFirebaseToken()
        if (firebaseToken == null || !isRunning) return
        // The stored Azure token is updated only after registerInAzure returns, so a thrown
        // failure leaves it unchanged and the next trigger retries.
        if (firebaseToken == azureFTokenTmp) return
        azureUtils.registerInAzure(mindBoxIdentifier, firebaseToken)
        Log.d(
            "MIN_BOX",
            "registerInAzure MINBOXID: ${mindBoxIdentifier.installationId}; " +
                "FIREBSE: $firebaseToken",
        )
        storage.setAzureFirebaseToken(firebaseToken)
    }

    private suspend fun getMindBoxIdOrRegister(): MinIdentifier = withContext(Dispatchers.IO) {
        storage.readMinBoxIdentifier() ?: registerInMinBoxAndSaveId()
    }

    private fun appAuthorisationEventIfNeed(mindbox: MinIdentifier) {
        if (!isRunning) return
        // Both phones are normalized before comparison, so different formatting of the same number
        // does not resend the event.
        val currentUserPhone = preparePhoneNumber(storage.currentUserPhone)
        val tmpUserIdInMinBox = preparePhoneNumber(storage.registeredUserIdInMindBox)
        if (currentUserPhone == null) return
        if (currentUserPhone != tmpUserIdInMinBox) {
            repository.appAuthorisationEvent(currentUserPhone, mindbox.installationId, storage.UUID)
            Log.d("MIN_BOX", "registerUserInMindBoxIfNeeded PHONE: $currentUserPhone; UUID: ${storage.UUID}")
            storage.registeredUserIdInMindBox = currentUserPhone
        }
    }

    // Запрос инсталляции
    private suspend fun registerApplicationInstallationIfNeeded(mindBoxIdentifier: MinIdentifier) {
        if (isRunning && !storage.isInstallationEventSent) {
            val response = repository.registerApplication(storage.UUID, mindBoxIdentifier.installationId)
            Log.d("MIN_BOX", "registerApplicationInstallationIfNeeded UUID: ${storage.UUID}, ID: ${mindBoxIdentifier.installationId}")
            // A failed response leaves the flag false, so the installation event is retried on the
            // next trigger.
            if (response.isSuccessful()) {
                storage.isInstallationEventSent = true
            } else {
                storage.isInstallationEventSent = false
            }
        }
    }

    // TODO проверить на ошибки
    private fun registerInMinBoxAndSaveId(): MinIdentifier {
        val install = repository.register()
        val id = install.installationId
        val connectionString = install.connectionString
        val hubName = install.hubName
        val mstorage = MinIdentifier(id, hubName, connectionString)
        storage.saveMinBoxIdentifier(mstorage)
        Log.d("MIN_BOX", "registerInMinBoxAndSaveId: ${mstorage.installationId}")
        return mstorage
    }

    /**
     * Removes every character except digits and dots, e.g. "+7 (900) 123-45-67" becomes
     * "79001234567"; null stays null.
     */
    private fun preparePhoneNumber(phone: String?) = phone?.replace("[^\\d.]".toRegex(), "")

    override fun authorisationEvent(phone: String) {
        // Reruns the whole sequence, which reads the current phone from storage.
        trySendSingleEvents()
    }

    private fun defaultAsyncExceute(func: suspend () -> Unit) {
        launchUI {
            try {
                withContext(Dispatchers.IO) {
                    func()
                }
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.report(e)
            }
        }
    }

    override fun viewCategory(category: Int) {
        // Checked on the calling thread before anything is launched, so nothing is queued while
        // stopped.
        if (!isRunning) return
        defaultAsyncExceute {
            repository.seeCategory(category, storage.UUID)
        }
    }

    override fun viewDish(dishId: Int) {
        if (!isRunning) return
        defaultAsyncExceute {
            repository.viewDish(dishId, storage.UUID)
        }
    }

    override fun pushClick(pushInfo: PushInfo) {
        if (!isRunning) return
        defaultAsyncExceute {
            repository.pushClick(pushInfo)
        }
    }

    override fun applicationStart() {
        trySendSingleEvents()
    }

    override fun setFirebaseToken(token: String) {
        // Stored before the sequence runs so that registerInAzureIfNeeded reads the new token.
        storage.storeFirebaseToken(token)
        applicationStart()
    }

    override fun userLogout() {
        // Clearing the last-sent phone makes the next run send the authorisation event again, even
        // for the same number.
        storage.registeredUserIdInMindBox = null
    }
}
