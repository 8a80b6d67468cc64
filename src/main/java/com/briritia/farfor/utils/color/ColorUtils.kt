/*
 * Color helpers. They parse a CSS-like rgba string into an Android color int, recolor a view's
 * background drawable in place, and swap a color's alpha for a 0..1 fraction.
 */
package com.briritia.farfor.utils.color

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import java.util.regex.Pattern

class ColorUtils {
    companion object{
        /**
         * For example, "rgba(255, 128, 0, 0.5)" gives floats [255,128,0,0.5], so the result is
         * argb(127,255,128,0). A part that is not a number is dropped, which leaves fewer than
         * four values, and the result is TRANSPARENT.
         */
        fun convertColorToInt(color:String) :Int {
            val p = Pattern.compile("rgba\\((.+)\\)")
            val m = p.matcher(color)
            if (m.find()) {
                val floatData = m.group(1).split(",").mapNotNull { it.toFloatOrNull() }
                val rgbData = floatData.map { Math.round(it) }
                // alpha is taken from the unrounded value (0..1)
                if (rgbData.size == 4) return Color.argb(
                    (floatData[3] * 255).toInt(),
                    rgbData[0], rgbData[1], rgbData[2]
                )
            }
            return Color.TRANSPARENT
        }

        fun setColorOfBackground(view: View, color: Int) {
            // mutate gives this view its own drawable state, so drawables from the same resource
            // are not recolored too. Other drawable types, or a null background, are left
            // unchanged.
            when (val background = view.background?.mutate()) {
                is ShapeDrawable -> background.paint.color = color
                is GradientDrawable -> background.setColor(color)
                is ColorDrawable -> background.color = color
            }
        }

        /**
         * Any alpha already in color is replaced. For example, 0.5 gives 127, and values outside
         * 0..1 are not clamped.
         */
        fun adjustAlpha(color: Int, alpha: Float): Int {
            val alphaInt = (255 * alpha).toInt()
            return Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color))
        }
    }

}
