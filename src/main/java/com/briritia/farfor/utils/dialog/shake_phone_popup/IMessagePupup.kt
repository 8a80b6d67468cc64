/*
 * Lets callers read and write a popup's message text.
 */
package com.briritia.farfor.utils.dialog.shake_phone_popup

interface IMessagePupup {
    fun setMessage(message: String)
    fun getMessage(): String
}
