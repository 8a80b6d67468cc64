package com.briritia.farfor.mvp.location

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.briritia.common.interfaces.BackButtonListener

import ru.farfor.R

/**
 * Hosts LocationFragment. RESULT_IS_REQUIRED (boolean extra) is handed to the fragment: when set,
 * the city must be chosen and the activity finishes with RESULT_OK, otherwise the root screen is
 * opened after the choice.
 */
class LocationFragmentActivity : AppCompatActivity() {

    companion object {
        val RESULT_IS_REQUIRED = "RESULT_IS_REQUIRED"

        private val LOCATION_PERMISSION_REQUEST_CODE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_fragment)

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.location_fragment_container,
                            LocationFragment.build(intent.getBooleanExtra(RESULT_IS_REQUIRED, false))
                    )
                    .commit()
        }
    }

    /**
     * Asks for the location permission unless fine or coarse location is already granted; the
     * answer reaches the fragment through IPermissionAwaiter.
     */
    fun checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
            notifyPermissionResult(true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was cancelled.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            notifyPermissionResult(grantResults.any { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    private fun notifyPermissionResult(success: Boolean) {
        (supportFragmentManager.findFragmentById(R.id.location_fragment_container) as? IPermissionAwaiter)
                ?.onPermissionResult(success)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.location_fragment_container)
        if (fragment is BackButtonListener && fragment.onBackPressed()) return
        super.onBackPressed()
    }
}
