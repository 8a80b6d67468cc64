/*
 * Builds a row of tab buttons from a list of Button descriptors and keeps exactly one selected.
 * setButtons stores the list, updateView rebuilds a child view per button keyed by id, and
 * onSelected resolves the selection and notifies onSelect. An id that is missing falls back to the
 * first button. An empty list yields null. The selected tab's text is marked selected and only its
 * card view is visible.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class TabSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Keyed by button id. With duplicate ids a later view replaces the earlier one here, and the
     * earlier view stays in the row without being updated on selection.
     */
    private val views = hashMapOf<Int?, View>()
    private val buttons = arrayListOf<Button>()
    private val container: LinearLayout
    var onSelect: ((Int?) -> Unit)? = null
    private var selectedId: Int? = null
    private val root: FrameLayout

    class Button(val id: Int, val value: String) {
        var tag: Any? = null
    }

    fun setButtons(list: List<Button>, selected: Int?) {
        buttons.clear()
        buttons.addAll(list)
        updateView()
        onSelected(selected)
    }

    fun setButtons(list: List<Button>) {
        // The previous id must be read before updateView, because reset clears selectedId.
        val previousId = selectedId
        buttons.clear()
        buttons.addAll(list)
        updateView()
        onSelected(previousId)
    }


    private fun reset() {
        views.clear()
        container.removeAllViews()
        selectedId = null
    }

    fun updateView() {
        val buttons = this.buttons
        reset()
        buttons.forEach { button ->
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.layout_selection_tab_bar_button, container, false)
            val buttonView = view.findViewById<TextView>(R.id.tabButton)
            buttonView.text = button.value
            // The button id is also kept as the text view's tag.
            buttonView.tag = button.id
            // Tapping notifies onSelect even when the tab is already selected.
            view.onClick {
                onSelected(button.id)
            }
            container.addView(view)
            views[button.id] = view
        }
    }

    private fun setupViewForSelected(buttonId: Int?) {
        // When the id has no view, for example null from an empty list, the current highlighting
        // is left unchanged.
        views[buttonId]?.let { view ->
            views.entries.forEach {
                val findViewById = it.value.findViewById<TextView>(R.id.tabButton)
                // Views are compared by identity, so exactly one entry matches the selected view.
                val isNeededId = it.value == view
                findViewById.isSelected = isNeededId
                it.value.findViewById<CardView>(R.id.tab_button_card_view).visibleOrGone(isNeededId)
            }
        }
    }

    fun setSelection(integer: Int?): Int? {
        // With button ids [3, 5], requesting 5 gives 5. Requesting 7 or null gives 3. With no
        // buttons the result is null.
        selectedId = buttons.firstOrNull { it.id == integer }?.id ?: buttons.firstOrNull()?.id
        setupViewForSelected(selectedId)
        return selectedId
    }

    fun onSelected(integer: Int?){
        notifyAboutSelection(setSelection(integer))
    }

    private fun notifyAboutSelection(integer: Int?) {
        onSelect?.invoke(integer)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_selection_tab_bar, this)
        container = findViewById(R.id.selection_tab_bar_container)
        root = findViewById(R.id.selection_tab_bar_root)
        // Generated ids keep several instances from sharing the layout's ids.
        root.id = View.generateViewId()
        container.id = View.generateViewId()
    }

}
