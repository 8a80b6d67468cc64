/*
 * Builds a FrameLayout that swaps between a content child and an optional progress view.
 * showProgress shows the progress template and makes the content child invisible, or the reverse.
 * The content child is found by a required root id attribute, and the template is inflated from an
 * optional layout attribute.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import me.pelmetia.extension.visibleOrInvisible
import ru.farfor.R

class ProgressableLinearLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private var root: View? = null
    private val rootId: Int
    var showProgress: Boolean = false
        set(value) {
            field = value
            showProgress(value)
        }
    private var template: View? = null

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressableLinearLayout)
        // Attribute index 1 is the progress layout, where 0 means none; index 0 is the required
        // root id.
        val layout = array.getResourceId(1, 0)
        rootId = array.getResourceId(0, -1)
        if (rootId == -1) throw IllegalStateException("Root id parametr not set")
        if (layout != 0) {
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            template = inflater.inflate(layout, this, false)
            addView(template)
            template?.visibleOrInvisible(showProgress)
        }
        showProgress(showProgress)
        array.recycle()
    }

    /**
     * Each added child, including XML children added during inflation, triggers a rescan for the
     * root id and reapplies the current state, so a content child added late starts with the right
     * visibility.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        var childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view?.id == rootId) {
                root = view
            }
        }
        showProgress(showProgress)
    }

    fun showProgress(show: Boolean) {
        template?.visibleOrInvisible(show)
        root?.visibleOrInvisible(!show)
    }
}
