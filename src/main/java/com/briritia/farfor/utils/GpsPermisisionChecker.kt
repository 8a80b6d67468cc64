/*
 * Reports whether the app may read the device's location for the given context. The permission
 * state is read anew on each call, so a grant or revocation made later shows up on the next call.
 */
package com.briritia.farfor.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Holding either the fine or the coarse location permission counts as granted.
 */
class GpsPermisisionChecker(private val context: Context) : IGpsPermissionChecker {
    /**
     * ContextCompat performs the check on every API level, so the result does not depend on the
     * device's Android version.
     */
    override fun isGpsPermissionGranted(): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
