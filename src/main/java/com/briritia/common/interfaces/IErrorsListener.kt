/*
 * A single-method contract that receives an error message as a string.
 */
package com.briritia.common.interfaces

interface IErrorsListener {
    fun showError(message:String)
}
