package com.briritia.farfor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass fills getMeasuredWidth and measures the children at the given specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        View childAt = this.getChildAt(0);
        if (childAt == null || getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }

        int width = getMeasuredWidth();
        // Under wrap_content, the width is pinned to the width just measured.
        int widthMeasureSpec1 = wrapHeight ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec;

        // Height is the first child's height plus the current page's unconstrained height plus
        // 0dp. The adapter's instantiateItem must return a Fragment. AT_MOST lets a smaller parent
        // limit still apply.
        super.onMeasure(widthMeasureSpec1, MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight() + measureFragment(((Fragment) getAdapter().instantiateItem(this,getCurrentItem())).getView()) +
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0, getResources().getDisplayMetrics()), MeasureSpec.AT_MOST));
    }

    /**
     * Measures the given view without constraints
     *
     * @param view A view that can be measured
     * @return The measured height of the view, or 0 if the view is null
     */
    public int measureFragment(View view) {
        if (view == null) {
            return 0;
        }

        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        return view.getMeasuredHeight();
    }

}
