/*
 * Renders a list of StatusOrder steps in a RecyclerView as a stepper. Each row shows a title,
 * optional content text and a step icon. The last row gets the complete icon and earlier rows
 * another stepper icon. A step whose status equals "rejected" gets the cancel icon instead of
 * either one. setItems only replaces the list reference, so the caller must notify the adapter
 * afterwards.
 */
package com.briritia.farfor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briritia.farfor.models.StatusOrder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ru.farfor.R;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.ViewHolder> {
    private List<StatusOrder> items = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_status, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final StatusOrder item = items.get(i);
        viewHolder.title.setText(item.getTitle());
        // When content is null or empty the text is set to GONE, so the row collapses to its
        // title. Both branches set visibility because holders are recycled.
        if (item.getContent() != null && !item.getContent().isEmpty()) {
            viewHolder.text.setText(item.getContent());
            viewHolder.text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text.setVisibility(View.GONE);
        }
        // With three steps, only index 2 gets the complete icon.
        if (i == items.size() - 1) {
            viewHolder.image.setImageResource(R.drawable.ic_stepper_complete);
        } else {
            viewHolder.image.setImageResource(R.drawable.ic_stepper_tem);
        }

        // This check runs after the default icon is set, so a rejected step shows the cancel icon
        // at any position. getStatus must not return null here.
        if (item.getStatus().equals("rejected"))
            viewHolder.image.setImageResource(R.drawable.ic_cancel_one);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<StatusOrder> statusOrders) {
        this.items = statusOrders;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView text;
        ImageView image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
        }
    }
}
