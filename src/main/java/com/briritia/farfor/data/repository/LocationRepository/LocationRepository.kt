/*
 * Answers location questions from a Context. It gets one location fix as a blocking call, turns a
 * point into Russian-language city names, and reports whether a network is connected.
 */
package com.briritia.farfor.data.repository.LocationRepository

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager

import com.google.android.gms.location.LocationRequest

import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

class LocationRepository(val context: Context) {


    fun getLocationByGps(): Location? {
        val locationProvider = ReactiveLocationProvider(context)
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setNumUpdates(1)

        var locationResult: Location? = null
        // Both the success and the error callbacks count the latch down, so the wait ends as soon
        // as either one fires.
        val countDownLatch = CountDownLatch(1)
        // Blocks until one location update or an error arrives, at most 15 seconds
        locationProvider.getUpdatedLocation(
            request
        ).timeout(10, TimeUnit.SECONDS).subscribe(Consumer {
            locationResult = it
            countDownLatch.countDown()
        }, Consumer {
            countDownLatch.countDown()
        })
        countDownLatch.await(15, TimeUnit.SECONDS)
        // Stays null if an error arrives or the wait runs out.
        return locationResult
    }

    /**
     * Asks for up to 10 addresses and keeps each non-null locality, so the list may repeat a city
     * or be empty.
     */
    fun decodeCity(location: Location): List<String> =
        Geocoder(context, Locale("ru")).getFromLocation(
            location.latitude, location.longitude, 10
        ).map { it.locality }.filterNotNull()

    fun isInternetConnected(): Boolean {
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, so that case is checked
        // first.
        return connMgr.activeNetworkInfo != null && connMgr.activeNetworkInfo.isConnected
    }


}
