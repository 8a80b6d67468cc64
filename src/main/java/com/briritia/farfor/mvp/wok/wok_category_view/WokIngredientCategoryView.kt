/*
 * Shows one ingredient category as a framed, horizontally snapping carousel of ingredients, with a
 * title and an optional info popup. Assigning category fills the adapter and then picks a
 * selection: the ingredient with the previous selection's id when the new list has it, otherwise
 * the first one. Selecting an ingredient in code posts a task that smooth-scrolls its item to the
 * snap point. When a user scroll settles, the snap listener updates the selection the other way
 * and calls onSelectedIngredientChanged. The frame color is applied to each frame line, the title
 * background and the rounded frame's stroke.
 */
package com.briritia.farfor.mvp.wok.wok_category_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.briritia.farfor.mvp.wok.model.WokIngredinet
import com.briritia.farfor.mvp.wok.model.WokIngredinetCategory
import com.briritia.farfor.utils.color.ColorUtils
import com.briritia.farfor.utils.dialog.product_contains_popup.AbstractProductContainsPopupDialog
import com.briritia.farfor.utils.dialog.product_contains_popup.ProductContainsPopupDialogLeftArrow
import com.briritia.farfor.utils.dialog.product_contains_popup.ProductContainsPopupDialogTopArrow
import com.briritia.farfor.utils.view.half_pizza_selection_view.OnSnapPositionChangeListener
import com.briritia.farfor.utils.view.half_pizza_selection_view.SnapOnScrollListener

import kotlinx.android.synthetic.main.view_wok_category_view.view.*

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrInvisible

import org.jetbrains.anko.dimen

import ru.farfor.R

class WokIngredientCategoryView : LinearLayout {

    private val DEFAULT_FRAME_COLOR = Color.BLUE
    private val framePaddingLeft = context.dimen(R.dimen.wok_builder_frame_padding_left)

    /**
     * The setter touches inflated views, so it can only run after init has inflated the layout.
     * The initializer writes the backing field without running this setter.
     */
    var fameColor: Int = DEFAULT_FRAME_COLOR
        set(value) {
            field = value
            frame_right_line.setBackgroundColor(value)
            frame_left_line.setBackgroundColor(value)
            frame_top_line.setBackgroundColor(value)
            ColorUtils.setColorOfBackground(category_name, value)

            // mutate gives this view its own drawable state, so changing the stroke does not
            // recolor other views that share the same background resource.
            val bg = frame_round.background?.mutate()
            if (bg is GradientDrawable) {
                bg.setStroke(context.dimen(R.dimen.wok_builder_frame_width), value)
            }
        }
    /**
     * Order matters here: adapter data is replaced before setDefaultSelection, which resolves the
     * selection against the new list. The info button keeps its place in the layout but is
     * invisible when info is null or empty.
     */
    var category: WokIngredinetCategory? = null
        set(value) {
            field = value
            categoryName = value?.categoryName
            setData(value?.ingredients.orEmpty())
            setDefaultSelection()
            category_info_button.visibleOrInvisible(value?.info.isNullOrEmpty().not())
        }
    private var categoryName: String? = null
        set(value) {
            field = value
            category_name.text = value
        }

    var onItemClickedCallback: ((WokIngredinet) -> Unit)? = null

    var onSelectedIngredientChanged: ((WokIngredinet) -> Unit)? = null

    private var linearSnapHelper: SnapHelper = FirstItemSnapHelper()

    /**
     * Fires once scrolling settles, with the adapter position of the snapped item.
     */
    private val onSnapScrollChangeListener = object : OnSnapPositionChangeListener {
        override fun onSnapPositionChange(position: Int) {
            Log.d("SCROLL_TEST", "POS: ${position}")
            onSelectedPostionChanged(position)
        }
    }

    /**
     * onItemClickedCallback is read at click time, so the callback may be assigned after
     * construction.
     */
    private var adapter: IngredientsAdapter = IngredientsAdapter().apply {
        onItemClicked = { onItemClickedCallback?.invoke(it) }
    }
    private val snapOnScrollListener = SnapOnScrollListener(linearSnapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, onSnapScrollChangeListener)


    /**
     * The pending scroll request, kept so a newer selection can cancel it before it runs.
     */
    private var setPositionTask: Runnable? = null

    /**
     * Setting the same non-null ingredient does nothing, while null always goes through. The
     * scroll is posted rather than done at once because the item view must be laid out before
     * findViewByPosition can return it.
     */
    var selectedIngredient: WokIngredinet?
        get() = mSelectedIngredient
        set(value) {
            if (value != null && mSelectedIngredient == value) return
            setPositionTask?.let {
                ingredients_recycler_view.removeCallbacks(it)
            }
            mSelectedIngredient = value
            setPositionTask = SetPositionTask(value).also {
                ingredients_recycler_view.post(it)
            }
        }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
        if (attrs != null) {
            val mAttrStyled = context!!.obtainStyledAttributes(attrs, R.styleable.WokIngredientCategoryView)
            // Index 0 is the first attribute of the WokIngredientCategoryView styleable.
            fameColor = mAttrStyled.getColor(0, DEFAULT_FRAME_COLOR)
            mAttrStyled.recycle()
        }
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Runs after all property initializers. Inflation must come first because the list setup and
     * the category and fameColor setters use the inflated views. Reassigning fameColor applies the
     * default color, which the field initializer only stored.
     */
    private fun init() {
        View.inflate(context, R.layout.view_wok_category_view, this)
        layoutManager = IngredientsListLayoutManager(context)
        initIngredientsList()
        category = null
        fameColor = DEFAULT_FRAME_COLOR
        category_info_button.onClick {
            showCategoryInfo()
        }
    }

    private fun setDefaultSelection() {
        // Example: if the old selection had id 5 and the new category also holds id 5, that
        // ingredient stays selected. Otherwise the first ingredient is chosen, and a null category
        // selects null.
        selectedIngredient = category?.let { c ->
            c.ingredients.firstOrNull {
                it.id == selectedIngredient?.id
            } ?: c.ingredients.first()
        }
    }

    private fun setData(data: List<WokIngredinet>?) {
        adapter.insertData(data ?: emptyList())
    }

    /**
     * Positions index category.ingredients, which matches the adapter because the adapter is
     * filled from that list. It writes mSelectedIngredient directly, so no scroll task is posted
     * back.
     */
    internal fun onSelectedPostionChanged(position: Int) {
        category?.let { c ->
            val ingredient = c.ingredients[position]
            mSelectedIngredient = ingredient
            onSelectedIngredientChanged?.invoke(ingredient)
        }
    }

    private fun initIngredientsList() {
        ingredients_recycler_view.run {
            adapter = this@WokIngredientCategoryView.adapter
            layoutManager = this@WokIngredientCategoryView.layoutManager
            linearSnapHelper.attachToRecyclerView(this)
            addItemDecoration(WokSpacesItemDecoration(context, R.dimen.list_space_left_and_right))
            addOnScrollListener(snapOnScrollListener)
        }
        page_indicator.attachToRecyclerView(ingredients_recycler_view,0)
        ingredients_recycler_view.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun getDimen(res: Int): Int {
        return context.resources.getDimensionPixelSize(res)
    }

    private val framePaddingRight = context.dimen(R.dimen.screen_padding_right)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The padding depends on the view's width, so it is recomputed only when the bounds
        // change.
        if (changed) {
            invalidateRecyclerViewPadding()
        }
    }

    private fun invalidateRecyclerViewPadding() {
        // Subtracting half the item spacing makes the first item's decoration end exactly at the
        // frame padding. For example, 16px of frame padding and 8px of spacing give 12px of
        // padding plus a 4px offset. Right padding equal to the view width lets even the last item
        // scroll up to the left snap line.
        val leftPadding = framePaddingLeft - context.dimen(R.dimen.list_space_left_and_right) / 2
        ingredients_recycler_view.setPadding(
                leftPadding,
                0,
                width,
                0
        )
        page_indicator.attachToRecyclerView(ingredients_recycler_view,framePaddingLeft)
    }

    private fun setCurrentPositionToRecyclerView(value: WokIngredinet?) {
        val index = value?.let { category?.ingredients?.indexOf(it) }
        // If the item is off-screen or not laid out, there is no view, and the method returns
        // without scrolling.
        val v = if (index != null) layoutManager.findViewByPosition(index) else null
        val v2 = v?.let { return@let linearSnapHelper.calculateDistanceToFinalSnap(layoutManager, it) }
                ?: return

        // calculateDistanceToFinalSnap returns the x and y distances; a pair of zeros means the
        // item is already snapped.
        if (v2[0] != 0 || v2[1] != 0) {
            ingredients_recycler_view.smoothScrollBy(v2[0], v2[1])
        }
    }

    inner class SetPositionTask(val value: WokIngredinet?) : Runnable {
        override fun run() {
            mSelectedIngredient = value
            value?.run { setCurrentPositionToRecyclerView(value) }
        }
    }

    /**
     * Shows the info text in a left-arrow popup centered horizontally on popup_anchor.
     */
    fun showInfo(info: String) {
        val popup = ProductContainsPopupDialogLeftArrow(context).apply {
            setProductContainsText(info)
        }
        popup.showAsDropDown(popup_anchor, 0, 0, AbstractProductContainsPopupDialog.Type.HORIZONTAL_CENTER)
    }

    private var mSelectedIngredient: WokIngredinet? = null

    /**
     * Does nothing when there is no category or the category has no info.
     */
    private fun showCategoryInfo() {
        category?.let {
            it.info?.let {
                val popup = ProductContainsPopupDialogTopArrow(context).apply {
                    setProductContainsText(it)
                }
                popup.showAsDropDown(category_info_button, 0, 0)
            }
        }
    }
}
