/*
 * A ListView that measures itself tall enough to lay out every item and writes that height into
 * its own layout params, so the list itself never needs to scroll.
 */
package com.briritia.farfor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measure-spec sizes use only 30 bits because the top two bits hold the mode, so
     * Integer.MAX_VALUE >> 2 is the largest size a spec can carry.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so that all items are laid out
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // getLayoutParams returns null until params are set, so this code needs the list to have
        // layout params before it is measured.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
