/*
 * Contract for keying result listeners by screen id and delivering payloads to them.
 */
package com.briritia.farfor.utils.navigation

interface IScreenResultUtil{
    fun registerScreenResult(id: Int, screenResultListener: ScreenResultListener)
    fun removeScreenResult(id: Int, screenResultListener: ScreenResultListener)
    fun notifyForScreenResult(id: Int, payload: Any)
}
