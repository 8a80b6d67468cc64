package com.briritia.farfor.utils

import android.content.Context
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

/**
 * A vertical list's divider drawn with the given drawable, with none after the last row.
 */
class SimpleDividerItemDecoration(context: Context, dividerId: Int) :
        DividerItemDecoration(context, LinearLayout.VERTICAL, false) {
    init {
        setDrawable(ContextCompat.getDrawable(context, dividerId)!!)
    }
}
