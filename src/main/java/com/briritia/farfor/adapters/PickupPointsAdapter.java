/*
 * Lists pickup points, each with a selector icon and an address, keeps one point selected, and
 * mirrors the list on a GoogleMap. The constructor marks the first point as selected. getView adds
 * a map marker the first time each point object is shown, highlights the selected point, moves the
 * camera to it at zoom 18, and reports its id to the FragmentsMakeOrderListener with the value 1.
 * Tapping a selector selects that point and clears the flag on every point with a different id. It
 * then calls notifyDataSetChanged, so the rows and the camera redraw from the flags.
 */
package com.briritia.farfor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.farfor.interfaces.FragmentsMakeOrderListener;
import com.briritia.farfor.models.PickupPoint;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import ru.farfor.R;

public class PickupPointsAdapter extends BaseAdapter {

    private GoogleMap googleMap;
    private FragmentsMakeOrderListener listener;
    private LayoutInflater inflater;
    private Context context;
    private List<PickupPoint> pickupPoints;
    /**
     * Records which point objects already have a marker. It compares by reference identity, not
     * equals, so each object gets exactly one marker even if its fields match another point's.
     */
    private final Set<PickupPoint> markedPoints =
            Collections.newSetFromMap(new IdentityHashMap<PickupPoint, Boolean>());

    public PickupPointsAdapter(Context context, List<PickupPoint> pickupPoints, GoogleMap
            googleMap, FragmentsMakeOrderListener listener) {
        this.context = context;
        this.pickupPoints = pickupPoints;
        inflater = LayoutInflater.from(context);
        this.googleMap = googleMap;
        // Select the first pickup point
        if (pickupPoints.size() != 0)
            pickupPoints.get(0).setIsSelect(true);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pickupPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return pickupPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with a null parent, so layout attributes on the XML root are not resolved
            // against the list.
            view = inflater.inflate(R.layout.item_pickup_point_list, null, false);
        }
        final PickupPoint point = pickupPoints.get(position);
        final ImageView selector = (ImageView) view.findViewById(R.id.list_address_selector);
        TextView address = (TextView) view.findViewById(R.id.address);


        // add returns false for a point already in the set. So a marker is added only once, even
        // though getView runs again on scrolling and after every notifyDataSetChanged.
        if (markedPoints.add(point)) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(point.getLatitude(), point.getLongitude()));
            markerOptions.title(point.getAddress());
            googleMap.addMarker(markerOptions);
        }

        if (point.isSelect()) {
            selector.setSelected(true);
            CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 18);
            googleMap.animateCamera(center);
            // This runs on every bind of the selected row, so the listener can receive the same id
            // many times.
            listener.setIdAddressOrPoint(pickupPoints.get(position).getId(), 1);
        } else selector.setSelected(false);

        selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 18);
                googleMap.animateCamera(center);
                point.setIsSelect(true);
                selector.setSelected(true);
                // Points are compared by id, so another point sharing the tapped id stays selected
                // as well.
                for (PickupPoint point1 : pickupPoints) {
                    if (point.getId() != point1.getId()) {
                        point1.setIsSelect(false);
                    }
                }
                // Rebinds all rows: the others clear their selector, and the selected row centres
                // the map again and reports its id.
                notifyDataSetChanged();
            }
        });
        address.setText(pickupPoints.get(position).getAddress());

        return view;
    }
}
