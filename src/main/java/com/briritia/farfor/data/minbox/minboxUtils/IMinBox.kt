package com.briritia.farfor.data.minbox.minboxUtils

import com.briritia.farfor.models.push.PushInfo

/**
 * The Mindbox customer-data events of the app. Nothing is sent while stopped.
 */
interface IMinBox {

    fun start()

    fun stop()

    fun authorisationEvent(phone: String)

    fun viewCategory(category: Int)

    fun viewDish(dishId: Int)

    fun pushClick(pushInfo: PushInfo)

    fun applicationStart()

    fun setFirebaseToken(token: String)

    fun userLogout()
}
