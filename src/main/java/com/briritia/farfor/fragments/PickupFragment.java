/*
 * Lists pickup points under a Google map. newInstance stores the points, and onCreateView inflates
 * the layout and asks the child SupportMapFragment for its map asynchronously. The list adapter is
 * built only once onMapReady fires. It receives the points, the map and the order listener
 * captured in onAttach, so the list stays empty until the map is ready.
 */
package com.briritia.farfor.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briritia.farfor.adapters.PickupPointsAdapter;
import com.briritia.farfor.interfaces.FragmentsMakeOrderListener;
import com.briritia.farfor.models.PickupPoint;
import com.briritia.farfor.utils.NonScrollListView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.List;

import ru.farfor.R;

@Deprecated
public class PickupFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Starts empty. Replacing it after onMapReady does not reach the adapter, which keeps the list
     * it was given.
     */
    private List<PickupPoint> pickupPoints=new ArrayList<>();

    public void setPickupPoints(List<PickupPoint> pickupPoints) {
        this.pickupPoints = pickupPoints;
    }

    private NonScrollListView listPickupPoints;
    private GoogleMap googleMap;

    private PickupPointsAdapter pickupPointsAdapter;
    private SharedPreferences preferences;
    public static PickupFragment newInstance(List<PickupPoint>pickupPoints) {
        PickupFragment fragment = new PickupFragment();
        fragment.setPickupPoints(pickupPoints);
        return fragment;
    }

    public PickupFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pickup, container, false);
        preferences=getActivity().getSharedPreferences("FarforDelivery", Activity.MODE_PRIVATE);
        // The layout must contain a SupportMapFragment with id mapFragment; otherwise getMapAsync
        // is called on null.
        SupportMapFragment supportMapFragment=(SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapFragment);
        supportMapFragment.getMapAsync(this);
        listPickupPoints=rootView.findViewById(R.id.listPickupPoints);
        return rootView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // If the activity does not implement FragmentsMakeOrderListener, the cast failure is
            // only printed and mListener stays null, so the adapter receives null.
            mListener = (FragmentsMakeOrderListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces a fresh layout pass and redraw of the root view on every resume.
        getView().requestLayout();
        getView().invalidate();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds the activity.
        mListener = null;
    }




    private FragmentsMakeOrderListener mListener;


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap=googleMap;
        // All gestures are disabled and zoom controls are enabled, so the user can only zoom
        // through the on-screen buttons.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        pickupPointsAdapter=new PickupPointsAdapter(getActivity(),pickupPoints, googleMap,mListener);
        listPickupPoints.setAdapter(pickupPointsAdapter);
        pickupPointsAdapter.notifyDataSetChanged();
    }
}
