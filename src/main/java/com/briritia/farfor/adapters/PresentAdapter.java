/*
 * Exposes a list of Present items to a list widget through BaseAdapter. It reports the list size,
 * the Present at a position, and the position as the id. The constructor builds a layout inflater
 * from the given context and takes the shared Universal Image Loader instance.
 */
package com.briritia.farfor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briritia.farfor.interfaces.ListAdapterListener;
import com.briritia.farfor.models.Present;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@Deprecated
public class PresentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Present> presents;
    private ListAdapterListener listener;
    private ImageLoader imageLoader;

    public PresentAdapter(Context context, List<Present> presents, ListAdapterListener listener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.presents = presents;
        this.listener = listener;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return presents.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Present object itself. A position outside 0 to size-1 throws from the list.
        return presents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return view;
    }
}
