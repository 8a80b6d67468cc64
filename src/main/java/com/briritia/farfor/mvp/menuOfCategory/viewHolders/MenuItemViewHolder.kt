/*
 * Fills one menu row from a DishModel: image, name, set counter, tags, a list of modifications and
 * an optional highlight border. Tapping the row reports the dish through onClickCallback, and
 * tapping a shown modification reports the dish plus that modification through onBuyClicked.
 * Drinks show only one selected modification. When a drink has several, a small volume slider
 * picks that modification through setCurrentDrinkModification. Non-drinks list all their
 * modifications. The bound dish is kept in a field, so any callback that fires before the first
 * bind does nothing.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewHolders

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.mvp.menuOfCategory.adapters.DishVariantsAdapter
import com.briritia.farfor.mvp.menuOfCategory.adapters.TagsAdapter
import com.briritia.farfor.utils.ImageLoader
import com.briritia.farfor.utils.color.ColorUtils
import com.briritia.farfor.utils.view.variantSwitch.DrinkVolumeSelectionSmall
import com.briritia.farfor.utils.view.variantSwitch.DrinkVolumeSelectionView

import me.pelmetia.extension.visibleOrGone

import org.jetbrains.anko.textColor

import ru.farfor.R

class MenuItemViewHolder(parent: ViewGroup,
                         val onClickCallback: (DishModel) -> Unit)
    : AbstractViewHolder<DishModel>(parent, VIEW_TYPE) {

    private val dishVariantLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
    private val tagsLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)

    /**
     * Set on each bind and read by every click handler, which all skip their work while this is
     * still null.
     */
    private var item: DishModel? = null

    val metric = DaggerUtils.appComponent.provideMetricRepository()

    val tagsAdapter = TagsAdapter().apply {
        onTagClick = {
            onTagClicked()
        }
    }

    /**
     * onBuyClicked is read when the tap happens, so the owner can assign it after construction.
     */
    val dishVariantsAdapter = DishVariantsAdapter().apply {
        onModificationClick = { modificationModel ->
            item?.let {
                onBuyClicked?.invoke(it, modificationModel)
            }
        }
    }

    var selectDrinkSlider: DrinkVolumeSelectionView

    /**
     * Holds the modification last passed to setCurrentDrinkModification, or null when the dish has
     * none.
     */
    var mainDrinkModification: ModificationModel? = null

    var onBuyClicked: ((DishModel, ModificationModel) -> Unit)? = null

    init {
        initLists()
        itemView.setOnClickListener(::onClick)
        // The slider is given pairs of modification id and name, so the value it reports is
        // matched against ids. lastOrNull picks the last modification with that id, and a value
        // that matches no modification is ignored.
        selectDrinkSlider = DrinkVolumeSelectionSmall(itemView.findViewById(R.id.selectDrinkVariant)).apply {
            onItemSelected = { index ->
                item?.let { item ->
                    item.modifications?.lastOrNull { it.id == index }?.let { modificationModel ->
                        setCurrentDrinkModification(modificationModel)
                    }
                }
            }
        }
    }

    /**
     * Flips tagOpened and copies the new state into the flag of every tag of the dish, not just
     * the four displayed. The metric is only recorded when tags are opened, not when they are
     * closed.
     */
    fun onTagClicked() {
        item?.let { item ->
            item.tagOpened = !item.tagOpened
            item.getTags().forEach { it.tagFlag.obj = item.tagOpened }
            if(item.tagOpened){
                metric.tagPressed()
            }
        }
    }

    companion object {
        val VIEW_TYPE = R.layout.item_menu_redesign

        val MAX_COUNT_OF_TAGS = 4
    }

    override fun onBindViewHolder(item: DishModel) {
        super.onBindViewHolder(item)
        // Must be assigned before initModificationsLists, because setCurrentDrinkModification
        // clears selections through this field.
        this.item = item

        val picture = item.picture

        val imageView = itemView.findViewById<ImageView>(R.id.dishImage)
        ImageLoader.load(picture, imageView, R.drawable.default_image)

        initModificationsLists(item)

        // At most MAX_COUNT_OF_TAGS tags are displayed. For example, six tags show the first four.
        tagsAdapter.insertData(item.getTags().take(MAX_COUNT_OF_TAGS))

        itemView.findViewById<TextView>(R.id.dishName).text = item.name

        // A null or zero elements hides the counter. For example, elements = 3 shows it with the
        // text "3".
        itemView.findViewById<View>(R.id.countItemsInSet).visibleOrGone( item.elements ?: 0 != 0 )
        item.elements?.let { elements ->
            itemView.findViewById<TextView>(R.id.tvCountItemsInSet).text = elements.toString()
        }

        setupHighlight(item)

    }

    private fun onClick(view: View) {
        item?.let { onClickCallback.invoke(it) }
    }

    private fun initLists() {
        itemView.findViewById<RecyclerView>(R.id.dishVariantsExtended).run {
            adapter = dishVariantsAdapter
            layoutManager = dishVariantLayoutManager
            isNestedScrollingEnabled = false
        }

        itemView.findViewById<RecyclerView>(R.id.tagsRV).run {
            adapter = tagsAdapter
            isNestedScrollingEnabled = false
            layoutManager = tagsLayoutManager
        }
    }

    private fun initModificationsLists(item: DishModel) {
        // With null modifications the variant list is cleared and the slider is hidden.
        if (item.modifications == null) {
            setCurrentDrinkModification(null)
            itemView.findViewById<View>(R.id.selectDrinkVariant).visibleOrGone(false)
        }
        item.modifications?.let { modifications ->

            val manyVariants = modifications.size > 1 && item.isDrink

            if(!item.isDrink){

                dishVariantsAdapter.insertData(modifications)

            } else {

                // With an empty list, firstOrNull gives null, so the variant list is cleared.
                setCurrentDrinkModification(modifications.firstOrNull())

                if (manyVariants) {
                    val items = modifications.map { modificationModel ->
                        Pair(modificationModel.id, modificationModel.name ?: "")
                    }
                    selectDrinkSlider.setupItems(items)
                }
            }

            itemView.findViewById<View>(R.id.selectDrinkVariant).visibleOrGone(manyVariants)
        }
    }

    /**
     * Clears isSelected on every modification of the bound dish and then marks only the given one.
     * This changes the model objects themselves, so the selection stays on the dish after
     * rebinding. The variant list is reduced to that single modification, or emptied for null.
     */
    private fun setCurrentDrinkModification(modificationModel: ModificationModel?) {
        item?.modifications?.forEach { it.isSelected = false }
        modificationModel?.isSelected = true

        if(modificationModel == null){
            dishVariantsAdapter.insertData( listOf() )
        } else {
            dishVariantsAdapter.insertData( listOf(modificationModel) )
        }

        mainDrinkModification = modificationModel
    }

    private fun setupHighlight(item: DishModel) {

        // Colors and text are only applied when the dish is highlighted. In the other case both
        // views are just hidden below.
        if (item.asHighlight) {
            val background = buildBorderColor(item.hoverBackgroundColor)
            // A missing hover color falls back to white text. A missing background color falls
            // back to black in buildBorderColor.
            val text = item.hoverColor ?: getDefaultHighlinedTextColor()

            val highlineBorder = itemView.findViewById<LinearLayout>(R.id.highlineBorder)
            setHighlinedBorderColor(highlineBorder, background)
            itemView.findViewById<TextView>(R.id.highlightTextTV).run {
                this.text   = item.highlightText ?: ""
                setBackgroundColor(background)
                textColor = text
            }
        }

        itemView.findViewById<TextView>(R.id.highlightTextTV).visibleOrGone(item.asHighlight)
        itemView.findViewById<LinearLayout>(R.id.highlineBorder).visibleOrGone(item.asHighlight)
    }

    private fun buildBorderColor(color: Int?) : Int{
        val c = color ?: getDefaultBackgroundColor()
        return ColorUtils.adjustAlpha(c, 1f)
    }

    private fun setHighlinedBorderColor(view: View, color: Int) {
        // mutate() gives this view its own drawable state, so setting the stroke does not recolor
        // other views that load the same resource.
        val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_highlight_menu_item)?.mutate() as GradientDrawable
        drawable.setStroke( itemView.context.resources.getDimension(R.dimen.highlight_menu_item_border_size).toInt(), color)
        view.background = drawable
    }

    private fun getDefaultBackgroundColor(): Int {
        return ContextCompat.getColor(itemView.context, R.color.black)
    }

    private fun getDefaultHighlinedTextColor(): Int {
        return ContextCompat.getColor(itemView.context, android.R.color.white)
    }

}
