/*
 * Compound view that inflates a RecyclerView and a page indicator, lets the user scroll through
 * half-pizza items that snap into place, and reports the snapped item through onSelectionChanged.
 * Each constructor inflates the layout, attaches the layout manager, snap helper and scroll
 * listener, builds the adapter for the current side, then applies XML attributes. A new snap
 * position is mapped to an entry of pizzaItems. Changing side rebuilds the adapter from pizzaItems
 * and moves the indicator to the start or end of its parent.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.briritia.farfor.utils.view.scrollable_page_indicator.ScrollingPagerIndicator

import ru.farfor.R

class HalfPizzaSelectionView: LinearLayout {

    private val LAYOUT_ID = R.layout.view_half_pizza_selection_view
    private val DEFAULT_SIDE = PizzaSelectionSide.LEFT

    /**
     * Kept separately from the adapter so that a rebuilt adapter can be refilled with the same
     * items after a side change.
     */
    private val pizzaItems = mutableListOf<HalfPizzaItem>()

    private val snapHelper: HalfPizzaSelectionSnapHelper = HalfPizzaSelectionSnapHelper(context!!)

    /**
     * Receives positions from snapOnScrollListener and forwards them so they are turned into
     * items.
     */
    private val onSnapScrollChangeListener: OnSnapPositionChangeListener = object: OnSnapPositionChangeListener{
        override fun onSnapPositionChange(position: Int) {
            onSelectedIndexChanged(position)
        }
    }
    private val recyclerView: RecyclerView
    private val pagerIndicator: ScrollingPagerIndicator

    /**
     * The initial assignment does not run the setter; only later writes, such as the one in
     * applyAttributes, rebuild the adapter and realign the indicator.
     */
    var side: PizzaSelectionSide = DEFAULT_SIDE
        set(value) {
            field = value
            setupSide(value)
        }

    /**
     * Receives null when the snapped position is NO_POSITION or beyond the stored items.
     */
    var onSelectionChanged: ((HalfPizzaItem?) -> Unit)? = null

    /**
     * Property initializers run before the constructor bodies, so this reads side while it still
     * holds DEFAULT_SIDE.
     */
    private val layoutManager: HalfPizzaSelectionLayoutManager = HalfPizzaSelectionLayoutManager(context!!).apply {
        side = this@HalfPizzaSelectionView.side
    }
    private var adapter: HalfPizzaSelectionAdapter? = null
    private val snapOnScrollListener: SnapOnScrollListener

    constructor(context: Context) : super(context) {
        View.inflate(context, LAYOUT_ID, this)
        recyclerView = findViewById(R.id.half_pizza_selection_rv)
        pagerIndicator = findViewById(R.id.page_indicator)
        // Fresh ids mean that two of these views in one hierarchy do not carry the same child ids.
        recyclerView.id = View.generateViewId()
        pagerIndicator.id = View.generateViewId()
        snapOnScrollListener = SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, onSnapScrollChangeListener)
        initRecyclerView(recyclerView)
        // Runs after initRecyclerView, so the adapter is set on a RecyclerView that already has
        // its layout manager and snap helper.
        updateRecyclerView(side)
        initialize(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, LAYOUT_ID, this)
        recyclerView = findViewById(R.id.half_pizza_selection_rv)
        pagerIndicator = findViewById(R.id.page_indicator)
        recyclerView.id = View.generateViewId()
        pagerIndicator.id = View.generateViewId()
        snapOnScrollListener = SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, onSnapScrollChangeListener)
        initRecyclerView(recyclerView)
        updateRecyclerView(side)
        initialize(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        View.inflate(context, LAYOUT_ID, this)
        recyclerView = findViewById(R.id.half_pizza_selection_rv)
        pagerIndicator = findViewById(R.id.page_indicator)
        recyclerView.id = View.generateViewId()
        pagerIndicator.id = View.generateViewId()
        snapOnScrollListener = SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, onSnapScrollChangeListener)
        initRecyclerView(recyclerView)
        updateRecyclerView(side)
        initialize(context, attributeSet)
    }

    /**
     * Replaces the stored list rather than appending, then hands the same items to the current
     * adapter.
     */
    fun updatePizzaItems(items: List<HalfPizzaItem>) {
        pizzaItems.clear()
        pizzaItems.addAll(items)
        adapter?.insertData(items)
    }

    fun getCurrentItem() = getPizzaItemByPosition(snapHelper.getSnapPosition(recyclerView))

    internal fun onSelectedIndexChanged(position: Int) {
        val pizzaItem = getPizzaItemByPosition(position)
        onSelectionChanged?.invoke(pizzaItem)
    }

    /**
     * With three items, position 3 or NO_POSITION (-1) yields null, and position 2 yields the
     * third item.
     */
    private fun getPizzaItemByPosition(recyclerViewPosition: Int): HalfPizzaItem? {
        return when {
            recyclerViewPosition == RecyclerView.NO_POSITION -> null
            recyclerViewPosition < pizzaItems.size -> pizzaItems[recyclerViewPosition]
            else -> null
        }
    }

    fun smoothScrollToPosition(index: Int) {
        recyclerView.smoothScrollToPosition(index)
    }

    fun scrollToPosition(index: Int) {
        recyclerView.scrollToPosition(index)
    }

    private fun initialize(context: Context?, attributeSet: AttributeSet?) {
        attributeSet?.also {
            applyAttributes(it)
        }
    }

    private fun applyAttributes(attributeSet: AttributeSet) {
        // Index 0 of the styleable is read as an enum ordinal, so a stored 1 becomes RIGHT;
        // assigning side triggers the setter. recycle releases the TypedArray once the value is
        // read.
        context.obtainStyledAttributes(attributeSet, R.styleable.HalfPizzaSelectionView).apply {
            val pizzaSide = getInt(0,
                DEFAULT_SIDE.ordinal
            )
            side = PizzaSelectionSide.values()[pizzaSide]
            recycle()
        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.apply {
            this.layoutManager = this@HalfPizzaSelectionView.layoutManager
        }
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(snapOnScrollListener)
    }

    private fun updateRecyclerView(side: PizzaSelectionSide) {
        // A new adapter is created because the side is passed to its constructor; it is refilled
        // from pizzaItems.
        adapter = HalfPizzaSelectionAdapter(side)
        adapter?.insertData(pizzaItems)
        recyclerView.adapter = adapter
        layoutManager.side = side
        // Re-attached each time the adapter is replaced.
        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun setupSide(side: PizzaSelectionSide) {
        pagerIndicator.setSide(side)
        updateRecyclerView(side)
    }

    /**
     * Acts only when the parent is a RelativeLayout. Both alignment rules are removed first so
     * that only one remains, and the params are set again so the change is applied.
     */
    private fun View.setSide(side: PizzaSelectionSide) {
        (layoutParams as? RelativeLayout.LayoutParams)?.apply {
            removeRule(RelativeLayout.ALIGN_PARENT_END)
            removeRule(RelativeLayout.ALIGN_PARENT_START)
            val rule = when(side) {
                PizzaSelectionSide.LEFT -> RelativeLayout.ALIGN_PARENT_START
                PizzaSelectionSide.RIGHT -> RelativeLayout.ALIGN_PARENT_END
            }
            addRule(rule)
            setLayoutParams(this)
        }
    }

}
