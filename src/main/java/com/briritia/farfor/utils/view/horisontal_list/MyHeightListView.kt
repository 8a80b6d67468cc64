/*
 * Shows adapter items in a horizontal scrolling row and makes every item as tall as the tallest
 * one. Assigning an adapter installs a callback on it. Any later change to the adapter's items
 * triggers a full rebuild: the container is cleared, one holder is created and bound per item, the
 * holders are added in order, and their heights are equalised after layout. Top and bottom padding
 * come from styled attributes and are applied to the inner container, which exists only after the
 * layout is inflated in init.
 */
package com.briritia.farfor.utils.view.horisontal_list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.briritia.farfor.adapters.AbstractViewHolder
import ru.farfor.R

class MyHeightListView@JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    HorizontalScrollView(context, attributeSet) {

    /**
     * The old adapter's callback is cleared before the new one is attached, so the old adapter can
     * no longer redraw this view. Assigning null clears all item views.
     */
    var adapter: MyHeightListViewAdapter<*>? = null
        set(value) {
            field?.let { oldAdapter ->
                invalidateOldAdapter(oldAdapter)
            }

            field = value

            field?.let {
                setNewAdapter(it)
            }

            onItemsChanged()
        }

    /**
     * Only the top padding changes; the other three sides are read back from the container so they
     * are kept.
     */
    var listPaddingTop: Int = 0
        set(value) {
            field = value

            findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container)
                .setPadding(
                    findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).paddingLeft,
                    value,
                    findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).paddingRight,
                    findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).paddingBottom
                )
        }

    var listPaddingBottom: Int = 0
        set(value) {
            field = value

            findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container)
                .setPadding(
                    findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).paddingLeft,
                    findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).paddingTop,
                    findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).paddingRight,
                    value
                )
        }

    init {
        // This must run before the padding assignments below, because their setters look up the
        // container, which exists only after inflation.
        View.inflate(context, R.layout.view_wrap_content_horisontal_list, this)
        val array =
            context.obtainStyledAttributes(attributeSet, R.styleable.MyHeightListView)

        // Attributes are read by index; a missing attribute yields 0f, so there is no padding.
        listPaddingTop = array.getDimension(1, 0f).toInt()
        listPaddingBottom = array.getDimension(0, 0f).toInt()
        array.recycle()
    }

    private fun invalidateOldAdapter(oldAdapter: MyHeightListViewAdapter<*>) {
        oldAdapter.onItemsSetChanged = null
    }

    private fun onItemsChanged() {
        val adapter = adapter
        if (adapter == null) {
            clearView()
        } else {
            drawAdapter(adapter)
        }
    }

    private fun clearView() {
        findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).removeAllViews()
    }

    /**
     * Every rebuild discards all views and makes fresh holders, so nothing is reused between
     * redraws.
     */
    private fun drawAdapter(adapter: MyHeightListViewAdapter<*>) {
        clearView()

        // One holder is created per item, in item order, so a holder's index matches its item's
        // position in bind.
        val viewHolders = adapter.items.map { adapter.getViewHolder(findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container)) }

        viewHolders.forEachIndexed { position, holder -> adapter.bind(holder, position) }

        viewHolders.forEach { viewHolder ->
            findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).addView(viewHolder.itemView)
        }

        // After layout, stretch every item to the height of the tallest one
        findViewById<LinearLayout>(R.id.view_wrap_content_horizontal_list_container).post {
            // Runs after layout so that heights are measured. With no items, maxByOrNull gives null, so
            // the height is 0 and nothing is resized.
            val maxHeightViewHolder = viewHolders.maxByOrNull { it.itemView.height }
            // For example, item heights 40, 60 and 50 set all three layout heights to 60.
            val maxHeight = maxHeightViewHolder?.itemView?.height ?: 0
            viewHolders.forEach { viewHolder ->
                viewHolder.itemView.layoutParams = viewHolder.itemView.layoutParams.apply { height = maxHeight }
            }
        }
    }

    private fun setNewAdapter(newAdapter: MyHeightListViewAdapter<*>) {
        newAdapter.onItemsSetChanged = { onItemsChanged() }
    }

    abstract class MyHeightListViewAdapter<T> {

        /**
         * Holds at most one listener. MyHeightListView sets it on assignment and clears it when
         * the adapter is replaced.
         */
        var onItemsSetChanged: (() -> Unit)? = null

        var items: List<T> = listOf()
            set(value) {
                field = value
                // Any assignment, even of the same list, triggers a full redraw of the attached
                // view.
                invalidate()
            }

        abstract fun getViewHolder(parent: ViewGroup): AbstractViewHolder<T>

        /**
         * items[position] throws if position is outside the items list.
         */
        fun bind(viewHolder: AbstractViewHolder<*>, position: Int) {
            @Suppress("UNCHECKED_CAST")
            (viewHolder as AbstractViewHolder<T>).onBindViewHolder(items[position])
        }

        private fun invalidate() {
            onItemsSetChanged?.invoke()
        }
    }
}
