/*
 * Builds a rounded-rect outline from the bounds of the view's background, scaled about its centre
 * and moved down by yShift pixels.
 */
package com.briritia.farfor.mvp.wok

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class TweakableOutlineProvider(val cornerRadius: Float = 0f, var scaleX: Float = 1f, var scaleY: Float = 1f, var yShift: Int = 0) :
    ViewOutlineProvider() {
    /**
     * Reused on every call instead of allocating a new Rect.
     */
    private val rect = Rect()

    override fun getOutline(view: View?, outline: Outline?) {
        view?.background?.copyBounds(rect)
        rect.scale(scaleX, scaleY)
        rect.offset(0, yShift)
        outline?.setRoundRect(rect, cornerRadius)
    }

}
