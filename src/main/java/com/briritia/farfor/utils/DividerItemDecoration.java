/*
 * Draws a divider drawable after each child of a RecyclerView and reserves room for it, vertically
 * or horizontally. The drawable comes from the theme's listDivider attribute or from setDrawable;
 * with none, nothing is drawn and no space is reserved. getItemOffsets adds the divider's
 * intrinsic size below or to the right of each item, and onDraw paints the divider inside that
 * space. When mIsShowInLastItem is false, the final item is skipped.
 */
package com.briritia.farfor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Класс для стилизации RecyclerView, добавляющий разделители в списке
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private static final String TAG = "DividerItem";
    /**
     * When false, the last item by item count gets neither an offset nor a divider.
     */
    private final boolean mIsShowInLastItem;
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation, boolean isShowInLastItem) {
        // The array holds only listDivider, so index 0 reads it; recycle() must follow to return
        // the array.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        setOrientation(orientation);
        mIsShowInLastItem = isShowInLastItem;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayout constants are accepted; any other int throws.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager the draw loops would call getItemCount on null, so drawing
        // stops here.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        // With clipToPadding on Lollipop or later, dividers span only the inner width between
        // paddings and are clipped to the padded area; otherwise they span the full width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // Without the last-item divider, the child at the final item position is skipped in the
        // loop below.
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Compares the layout position with item count minus one; for 5 items, the child at
            // position 4 is skipped.
            if (!mIsShowInLastItem && parent.getChildLayoutPosition(child)
                    == parent.getLayoutManager().getItemCount() - 1) {
                continue;
            }
            // Adding translationY keeps dividers with items during animations. Top is bottom minus
            // the divider height, so a decorated bottom of 300 and a height of 2 place the divider
            // from 298 to 300.
            final int bottom = parent.getLayoutManager().getDecoratedBottom(child) + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        // Same clipping choice as drawVertical, but here the divider spans the padded height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!mIsShowInLastItem && parent.getChildLayoutPosition(child)
                    == parent.getLayoutManager().getItemCount() - 1) {
                continue;
            }
            // The right edge includes translationX; the divider takes the last getIntrinsicWidth
            // pixels to the left of it.
            final int right = parent.getLayoutManager().getDecoratedRight(child) + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No drawable means no space, matching onDraw, which draws nothing in that case.
        if (mDivider == null) {
            outRect.setEmpty();
            return;
        }

        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        final int adapterPosition = layoutParams.getViewLayoutPosition();
        // The item count comes from state here but from the layout manager in the draw methods.
        final int itemCount = state.getItemCount();
        if (mIsShowInLastItem) {
            if (mOrientation == VERTICAL) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        } else {
            // For 5 items, position 4 gets an empty rect, and positions 0 to 3 get the divider
            // size at the bottom or right.
            if (adapterPosition == itemCount - 1) {
                outRect.setEmpty();
            } else {
                if (mOrientation == VERTICAL) {
                    outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                } else {
                    outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
                }
            }
        }

    }
}
