/*
 * Adds fixed spacing around every RecyclerView item, with one value for left and right and another
 * for top and bottom.
 */
package com.briritia.farfor.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spaceX;
    private int spaceY;

    public SpacesItemDecoration(int space) {
        // A single value sets both the horizontal and the vertical spacing.
        this.spaceY = this.spaceX = space;
    }

    public SpacesItemDecoration(int spaceX, int spaceY) {
        this.spaceY = spaceY;
        this.spaceX = spaceX;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the full offset, so neighbours in a row end up 2 * spaceX apart. For
        // example, spaceX 8 gives a gap of 16.
        outRect.left = spaceX;
        outRect.right = spaceX;
        outRect.bottom = spaceY;
        outRect.top = spaceY;
    }
}
