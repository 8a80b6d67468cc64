/*
 * Shows a message string, with an optional no-argument callback that defaults to null.
 */
package com.briritia.common.interfaces

interface IErrorMessageViewer {

    fun showMessage(message:String,updateScreenFun:(()->Unit)?=null)

}
