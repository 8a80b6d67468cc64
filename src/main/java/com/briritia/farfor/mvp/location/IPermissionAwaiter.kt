/*
 * Receives whether a requested permission was granted or refused.
 */
package com.briritia.farfor.mvp.location

interface IPermissionAwaiter {
    fun onPermissionResult(success: Boolean)
}
