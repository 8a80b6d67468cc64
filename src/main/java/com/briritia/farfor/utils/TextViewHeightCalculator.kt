/*
 * Returns the height a TextView needs at its current measured width when height is unlimited. It
 * re-measures the view to get this value.
 */
package com.briritia.farfor.utils

import android.view.View
import android.widget.TextView

class TextViewHeightCalculator {

    companion object {
        fun getTextViewHeight(textView: TextView): Int {
            textView.measure(View.MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            return textView.getMeasuredHeight()
        }
    }

}
