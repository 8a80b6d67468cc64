/*
 * Abstracts a yes-or-no check of whether GPS permission is granted.
 */
package com.briritia.farfor.utils

interface IGpsPermissionChecker {
    fun isGpsPermissionGranted() : Boolean
}
