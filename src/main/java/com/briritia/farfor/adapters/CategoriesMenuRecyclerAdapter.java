/*
 * Shows Category items in a RecyclerView, one grid cell per category with its icon and name, and
 * reports a tap on a cell to an optional listener. The list given to the constructor is kept as is
 * and read by index on every bind. The click listener is captured when a holder is created. So
 * setOnItemClickListener must be called before the RecyclerView creates its holders, and holders
 * built earlier keep the old value.
 */
package com.briritia.farfor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briritia.farfor.models.Category;
import com.briritia.farfor.utils.ImageLoader;
import com.briritia.farfor.utils.OnItemClickListener;

import java.util.ArrayList;

import ru.farfor.R;

public class CategoriesMenuRecyclerAdapter extends RecyclerView.Adapter<CategoriesMenuRecyclerAdapter.ViewHolder> {
     /**
      * The empty list set here is always replaced by the constructor argument.
      */
     private ArrayList<Category> menuCategoryItems = new ArrayList<>();
    private OnItemClickListener<Category> onItemClickListener;

    public CategoriesMenuRecyclerAdapter(ArrayList<Category> menuCategoryItems) {
        this.menuCategoryItems = menuCategoryItems;
    }

    @Override
    public int getItemCount() {
        return menuCategoryItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gridview_category, viewGroup, false);
        // The listener is handed to the holder once, at creation, not on each bind.
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(menuCategoryItems.get(i));
    }

    public void setOnItemClickListener(OnItemClickListener<Category> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it identifies a slot, not a category.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The category last bound to this holder. The click handler reads it at tap time, so a
         * recycled holder reports the category it currently shows.
         */
        private Category category;
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView, OnItemClickListener<Category> onItemClickListener) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.nameCategory);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This null check lets the adapter work with no click listener set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(category);
                    }
                }
            });
        }

        private void bind(Category category) {
            this.category = category;
            // The category's icon value is appended to a fixed base address to form the full image
            // address.
            ImageLoader.INSTANCE.load("https://api.food-delivery.example" + category.getIcon(), icon, null);
            name.setText(category.getName());
        }
    }
}
