/*
 * Shows pickup points as a list and as markers on a small Google map that takes no gestures, with
 * a button that opens a full-screen map. The Moxy presenter loads the points and drives the
 * fragment through PickupView callbacks, while taps on list items go back to the presenter. The
 * map becomes usable only after getMapAsync calls onMapReady, which stores it, configures it and
 * notifies the presenter. Marker and camera calls do nothing while the map is still null. A chosen
 * point leaves the fragment through the onPickupSelected callback set by the host.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.adapters.SpacesItemDecoration
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.checkout.fragments.pickup.adapter.PickupAdapter
import com.briritia.farfor.mvp.checkout.fragments.pickup.adapter.PickupInfoWindowAdapter
import com.briritia.farfor.mvp.checkout.fragments.pickup.model.OnReady
import com.briritia.farfor.utils.RoundedButtonWithImage
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import me.pelmetia.extension.onClick

import ru.farfor.R

class PickupFragment : MvpAppCompatFragment(), PickupView, OnMapReadyCallback {

    @InjectPresenter
    lateinit var presenter: PickupPresenter

    @ProvidePresenter
    fun providePresenter(): PickupPresenter = PickupPresenter()

    /**
     * Built with the fragment; the lambda reads the presenter only when an item is tapped, after
     * Moxy has injected it.
     */
    val adapter = PickupAdapter().apply {
        onClick = { presenter.onPickupPointSelected(it) }
    }
    var googleMap: GoogleMap? = null
    var onPickupSelected: ((PickupPointModel) -> Unit)? = null

    /**
     * Uses the lateinit presenter, so calling it before Moxy injects the presenter throws.
     */
    fun init(callBackK: (OnReady) -> Unit) {
        presenter.loadPickups(callBackK)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pickup_redesign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pickupRecycler = requireView().findViewById<RecyclerView>(R.id.pickupPoints)

        pickupRecycler.adapter = adapter
        pickupRecycler.layoutManager = LinearLayoutManager(context)
        pickupRecycler.isNestedScrollingEnabled = false
        // The divider dimension is converted to pixels and truncated by toInt, so 8.7 px becomes
        // 8.
        pickupRecycler.addItemDecoration(
            SpacesItemDecoration(context!!.resources.getDimension(R.dimen.linear_layout_divider_size_vertical).toInt())
        )

        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment?)!!
            .getMapAsync(this)

        requireView().findViewById<RoundedButtonWithImage>(R.id.openFull).onClick {
            val router = DaggerUtils.appComponent.provideGlobalRouter()
            // Does nothing until the map is ready, because googleMap is null before onMapReady;
            // the current camera position is passed along with the presenter's points.
            googleMap?.cameraPosition?.let {
                router.navigateTo(Screens.FullScreenMap(presenter.pickupPoints, it))
            }
        }
    }

    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        // A null map is stored, but setup and the presenter notification are skipped, so no
        // markers get placed.
        map?.let {
            initMap(it)
            presenter.onMapReady()
        }
    }

    private fun initMap(googleMap: GoogleMap) {
        googleMap.uiSettings.apply {
            // Gestures, zoom buttons and the map toolbar are all switched off, leaving the
            // embedded map as a preview; openFull leads to the interactive map.
            setAllGesturesEnabled(false)
            isZoomControlsEnabled = false
            isMapToolbarEnabled = false
        }
        googleMap.setInfoWindowAdapter(PickupInfoWindowAdapter(context!!))
    }

    override fun showPickupPoints(list: List<PickupPointModel>) {
        adapter.insertData(list)
    }

    override fun setPickupToMap(list: List<PickupPointModel>) {
        // Points that arrive before onMapReady are dropped here, not queued by this method.
        if (googleMap != null) {
            list.forEach {
                val marker = googleMap?.addMarker(
                    MarkerOptions().position(LatLng(it.latitude, it.longitude))
                        .title(it.address)
                )
                // Storing the point as the marker tag lets code that holds the marker get back its
                // model.
                marker?.tag = it
            }
        }
    }

    override fun setSelectedPointOnMap(point: PickupPointModel) {
        if (googleMap != null) {
            val position =
                CameraUpdateFactory.newLatLngZoom(LatLng(point.latitude, point.longitude), 18f)
            googleMap?.animateCamera(position)
        }
    }

    /**
     * Forwards to whatever callback the host set; if it is null, the selection goes nowhere.
     */
    override fun onPickupSelected(pickupPointModel: PickupPointModel) {
        onPickupSelected?.invoke(pickupPointModel)
    }
}
