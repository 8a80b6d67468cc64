/*
 * Shows complement items as RecyclerView rows and lets each row put its product into the basket.
 * onBindViewHolder fills a row from the item at its position, and each holder handles its own
 * clicks. The composition toggle opens or closes the description. The want button sends an
 * add-to-basket request, and its callback shows toasts on the main thread, refreshes the basket on
 * success and then calls the dismiss listener. setData only swaps the list reference and does not
 * tell the adapter the rows changed.
 */
package com.briritia.farfor.complement.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briritia.farfor.di.DaggerUtils;
import com.briritia.farfor.models.Complement;
import com.briritia.farfor.utils.ImageLoader;
import com.briritia.farfor.utils.NetQueries;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.farfor.R;

public class ComplementsAdapter extends RecyclerView.Adapter<ComplementsAdapter.ComplementViewHolder> {

    public interface OnDismissListener{
        void onDismiss();
    }

    /**
     * Called after an add-to-basket reply that does not contain "FAIL", whether or not the reply
     * was a success; null means no one is told.
     */
    private OnDismissListener onDismissListener;
    /**
     * Both binding and the click handler index this list by position; it starts empty, so no rows
     * show until setData is called.
     */
    private ArrayList<Complement.Item> data = new ArrayList<>();

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public ComplementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the list size when the holder is created, not from viewType:
        // exactly one item gives the big layout, and zero or two or more items give the small one.
        if (data.size() == 1) {
            return new ComplementViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.complement_list_item_big, parent, false));
        } else {
            return new ComplementViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.complete_list_item_small, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ComplementViewHolder holder, int position) {
        Complement.Item item = data.get(position);
        holder.titleTv.setText(item.getName());
        holder.priceTv.setText(item.getPrice());
        holder.oldPriceTv.setText(item.getOldPrice());
        // Setting the flags to strike-through draws the old price crossed out next to the current
        // one.
        holder.oldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // toString is called on the weight directly, so it must not be null; a weight of 250 is
        // shown as "250 г.".
        holder.weightTv.setText(item.getWeight().toString() + " г.");
        // The sale label is only shown when there is a discount. Example: a discount of 15 gives
        // "-15%".
        if (item.getDiscount() != null) {
            holder.saleTv.setText("-" + item.getDiscount() + "%");
            holder.saleTv.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text removes a value left from the item this recycled row showed
            // before, and INVISIBLE rather than GONE keeps the label's space.
            holder.saleTv.setText("");
            holder.saleTv.setVisibility(View.INVISIBLE);
        }
        holder.compositionContentTv.setText(item.getDescription());

        ImageLoader.INSTANCE.load(item.getImgUrl(), holder.dishImg, null);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<Complement.Item> getData() {
        return data;
    }

    public void setData(ArrayList<Complement.Item> data) {
        this.data = data;
    }

    /**
     * The holder is an inner class, so it reads the adapter's data and onDismissListener directly.
     */
    class ComplementViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView priceTv, weightTv, compositionTv, oldPriceTv, titleTv, saleTv, wantBtn, compositionContentTv;
        ImageView dishImg;
        ProgressBar imagePb;
        /**
         * This flag belongs to the holder, not to an item, and binding does not reset it, so a
         * recycled row keeps its open or closed state.
         */
        boolean isExpanded = false;

        ComplementViewHolder(View itemView) {
            super(itemView);
            priceTv = itemView.findViewById(R.id.priceTv);
            weightTv = itemView.findViewById(R.id.weightTv);
            compositionTv = itemView.findViewById(R.id.compositionTv);
            oldPriceTv = itemView.findViewById(R.id.oldPriceTv);
            titleTv = itemView.findViewById(R.id.titleTv);
            saleTv = itemView.findViewById(R.id.saleTv);
            wantBtn = itemView.findViewById(R.id.wantBtn);
            dishImg = itemView.findViewById(R.id.dishImg);
            compositionContentTv = itemView.findViewById(R.id.compositionContentTv);
            imagePb = itemView.findViewById(R.id.imagePb);
            // Both clickable views share this holder as their listener, and onClick tells them
            // apart by view id.
            compositionTv.setOnClickListener(this);
            wantBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.compositionTv:
                    // Each click flips the state: an open row gets the ic_desc icon and "Состав"
                    // and hides the description, while a closed row gets icon_2 and "Закрыть
                    // состав" and shows it.
                    if (isExpanded) {
                        compositionTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_desc), null, null, null);
                        compositionTv.setText("Состав");
                        isExpanded = false;
                        compositionContentTv.setVisibility(View.GONE);
                    } else {
                        compositionTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_2), null, null, null);
                        compositionTv.setText("Закрыть состав");
                        isExpanded = true;
                        compositionContentTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.wantBtn:
                    JSONObject object = new JSONObject();
                    try {
                        // getLayoutPosition() gives the row's current place, so this looks up the
                        // item shown at click time.
                        object.put("product_id", data.get(getLayoutPosition()).getProductId());
                        object.put("quantity", 1);
                        NetQueries.addComplementsToBasket(data.get(getLayoutPosition()).getRuleItemId(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Toasts must be shown on the main thread, so every reply path
                                // posts them through a Handler on the main Looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(itemView.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read once as a string. Any reply containing "FAIL"
                                // means the product can't be ordered in the user's city, and in
                                // that case the dismiss listener is not called.
                                if (response.body().string().contains("FAIL")) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(itemView.getContext(), "Данный продукт недоступен в вашем городе.", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    // Only an HTTP reason phrase of exactly "OK" counts as
                                    // success; any other phrase shows the generic error toast.
                                    if (response.message().equals("OK")) {
                                        // The basket is read again, so the toolbar's count and price
                                        // take in the added product.
                                        try {
                                            DaggerUtils.INSTANCE.getAppComponent().basket().getFreshBasket();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(itemView.getContext(), R.string.dish_add, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(itemView.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    // The listener is called directly in the callback, not posted
                                    // to the main Handler, so it runs on whatever thread delivers
                                    // the reply.
                                    if (onDismissListener != null) {
                                        onDismissListener.onDismiss();
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
