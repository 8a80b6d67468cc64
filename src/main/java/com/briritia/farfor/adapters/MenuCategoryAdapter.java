/*
 * Lays out Category items two to a row in an AdapterView. Each row has a left and a right cell
 * with a name and a picture loaded through Universal Image Loader. Row p covers categories 2p and
 * 2p+1, and with an odd number of categories the last row's right cell is left invisible. A tap on
 * either cell goes to the Callback with the row position and the tapped view, so the receiver
 * tells left from right by the view. The lato-regular font is applied only when a row view is
 * inflated, and recycled rows keep it.
 */
package com.briritia.farfor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.farfor.models.Category;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import ru.farfor.R;

public class MenuCategoryAdapter extends BaseAdapter {

    private List<Category> categoryList;
    private ImageLoader imageLoader;
    private Callback clickCallback;

    public MenuCategoryAdapter(List<Category> categoryList, ImageLoader imageLoader, Callback clickCallback) {
        this.categoryList = categoryList;
        this.imageLoader = imageLoader;
        this.clickCallback = clickCallback;
    }

    // Two categories per row
    @Override
    public int getCount() {
        // Rounds up: 5 categories give (5+1)/2 = 3 rows, 4 give 2, and an empty list gives (0+1)/2
        // = 0.
        return (categoryList.size() + 1) / 2;
    }

    @Override
    public Object getItem(int i) {
        // There is no single item object for a row, because each row holds two categories.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Only new views are inflated and given the font. Recycled views arrive with both already
        // in place.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_category, parent, false);
            ((TextView) view.findViewById(R.id.text_left)).setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "lato-regular.ttf"));
            ((TextView) view.findViewById(R.id.text_right)).setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "lato-regular.ttf"));
        }

        // One listener serves both cells of the row. It passes the row position, not the category
        // index, together with the clicked view.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) clickCallback.call(position, v);
            }
        };

        ((TextView) view.findViewById(R.id.text_left)).setText(categoryList.get(position * 2).getName());
        imageLoader.displayImage("https://api.food-delivery.example" + categoryList.get(position * 2).getUri(), (ImageView) view.findViewById(R.id.picture_left));
        view.findViewById(R.id.meal_left).setOnClickListener(listener);

        // The right cell exists only when index 2p+1 exists. With 5 categories, row 1 checks 4 <=
        // 5 and shows categories 2 and 3. Row 2 checks 6 <= 5 and hides the right cell.
        if ((position + 1) * 2 <= categoryList.size()) {

            // Visibility is set back explicitly because a recycled row may have had its right cell
            // hidden. INVISIBLE in the other branch keeps the cell's space, so the left cell keeps
            // its width.
            view.findViewById(R.id.meal_right).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.text_right)).setText(categoryList.get((position * 2) + 1).getName());
            imageLoader.displayImage("https://api.food-delivery.example" + categoryList.get((position * 2) + 1).getUri(), (ImageView) view.findViewById(R.id.picture_right));
            view.findViewById(R.id.meal_right).setOnClickListener(listener);

        } else view.findViewById(R.id.meal_right).setVisibility(View.INVISIBLE);

        return view;
    }

    /**
     * Receives the row position and the cell view that was tapped.
     */
    public interface Callback {
        void call(int position, View view);
    }

}
