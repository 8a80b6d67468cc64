/*
 * Shows pickup points as markers on a full-screen Google map, with its own zoom, locate-me and
 * close buttons. The "list" and "cam" arguments give the presenter its points and starting camera.
 * Once the map is ready, the fragment sets up its UI and location, then asks the presenter, which
 * sends back markers and camera through setPickupToMap and setCamPosioton. If the hosting
 * RootActivity grants location permission, GPS fixes fill lastUserLocation, and the locate-me
 * button centres the map on the latest fix.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.City
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.models.Street
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.checkout.fragments.pickup.adapter.PickupInfoWindowAdapter
import com.briritia.farfor.utils.RoundedButtonWithImage
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import me.pelmetia.extension.onClick

import ru.farfor.R

class FullScreenMapDilogFragment : MvpAppCompatFragment(),
    FullScreenMapView, OnMapReadyCallback {

    @InjectPresenter
    lateinit var presenter: FullScreenMapPresenter

    /**
     * Both arguments "list" and "cam" must be present, or the !! throws when the presenter is
     * first created.
     */
    @ProvidePresenter
    fun providePresenter() = FullScreenMapPresenter(
        arguments!!.getParcelableArrayList<PickupPointModel>("list")!!,
        arguments!!.getParcelable<CameraPosition>("cam")!!
    )

    companion object {
        fun getInstance(
            addAddressModel: AddressModel?,
            city: City, streets: List<Street>
        ) = FullScreenMapDilogFragment()

        var TAG = "FullScreenDialog"
    }


    lateinit var mLocationManager: LocationManager

    /**
     * Minimum time between GPS updates in milliseconds, so 60000 means at most one update per
     * minute.
     */
    val LOCATION_REFRESH_TIME = 60000.toLong()

    /**
     * Stays null until the first GPS fix arrives, and setLocation does nothing while it is null.
     */
    var lastUserLocation: Location? = null

    /**
     * Only onLocationChanged does anything, by keeping the newest fix.
     */
    private val mLocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            lastUserLocation = location
        }

        override fun onProviderDisabled(provider: String?) {
        }

        override fun onProviderEnabled(provider: String?) {
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }
    }

    /**
     * Set in onMapReady and null before then, so buttons tapped earlier are ignored through the
     * safe calls.
     */
    var googleMap: GoogleMap? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_full_screen_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.googleMapFragment) as SupportMapFragment).getMapAsync(
            this
        )
        requireView().findViewById<RoundedButtonWithImage>(R.id.minusBT).onClick {
            googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
        }

        requireView().findViewById<RoundedButtonWithImage>(R.id.plusBT).onClick {
            googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
        }

        requireView().findViewById<RoundedButtonWithImage>(R.id.navigationBT).onClick {
            setLocation()
        }

        requireView().findViewById<RoundedButtonWithImage>(R.id.closeFull).onClick {
            exit()
        }

        requireView().findViewById<ImageView>(R.id.closeMapBT).onClick {
            exit()
        }

        // initMap and onDestroy both read this lateinit field, so it must be set before the
        // map-ready callback runs and before the fragment is destroyed.
        mLocationManager = ContextCompat.getSystemService(
            requireContext(),
            LocationManager::class.java
        )!!
    }


    private fun exit() {
        DaggerUtils.appComponent.provideGlobalRouter().exit()
    }

    /**
     * Animates to the last known fix at zoom 18, and does nothing if there is no fix yet or no
     * map.
     */
    fun setLocation() {
        if (lastUserLocation != null) {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    lastUserLocation?.latitude.toString().toDouble(),
                    lastUserLocation?.longitude.toString().toDouble()
                ), 18f
            )
            googleMap?.animateCamera(cameraUpdate)
        }
    }

    /**
     * The built-in zoom controls, toolbar and my-location button are turned off, because the
     * layout's own buttons do these jobs.
     */
    private fun initMap(googleMap: GoogleMap) {
        googleMap.uiSettings.setAllGesturesEnabled(true)
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        val activity = activity
        // Location is used only when the host is a RootActivity and permission is granted;
        // otherwise there is no blue dot, no GPS updates, and the locate-me button does nothing.
        if (activity is RootActivity) {
            activity.checkLocationPermission {
                if (it) {
                    googleMap.isMyLocationEnabled = true
                    // Updates come from GPS only, at most once every 60000 ms and only after the
                    // user has moved at least 500 metres.
                    mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        LOCATION_REFRESH_TIME, 500f, mLocationListener
                    )
                }
            }
        }

        googleMap.setInfoWindowAdapter(PickupInfoWindowAdapter(requireContext()))
    }

    /**
     * Stops the GPS updates that initMap registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationManager.removeUpdates(mLocationListener)
    }

    /**
     * If the map is not set yet, the list is dropped and no markers are added.
     */
    override fun setPickupToMap(list: List<PickupPointModel>) {
        if (googleMap != null) {
            for (point in list) {
                val marker = googleMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(point.latitude, point.longitude))
                        .title(point.address)
                )
                // The tag keeps the PickupPointModel so the info window adapter or click handlers
                // can get the point from its marker.
                marker?.tag = point
            }
        }
    }

    override fun onMapReady(map: GoogleMap?) {
        // This field must be assigned before presenter.onMapReady, because setPickupToMap only
        // adds markers when googleMap is non-null.
        googleMap = map
        if (map != null) {
            initMap(map)
            presenter.onMapReady()
        }
    }

    /**
     * Only the target and zoom are used, so bearing and tilt from camPosition are lost; moveCamera
     * jumps there without animating.
     */
    override fun setCamPosioton(camPosition: CameraPosition) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            LatLng(
                camPosition.target.latitude,
                camPosition.target.longitude
            ), camPosition.zoom
        )
        googleMap?.moveCamera(cameraUpdate)

    }

}
