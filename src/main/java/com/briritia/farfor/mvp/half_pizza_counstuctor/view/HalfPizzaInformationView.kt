/*
 * Shows one half pizza's name and price from an inflated layout and opens a nutrition popup from a
 * composition button. setPizzaInfo stores the item and writes both texts through
 * setTextWithAlphaAnimation. Changing isFullPizza redraws the stored item without animation,
 * switching between its full-pizza price and its half price. The popup is built from the stored
 * item's nutritional values and description each time the button is clicked.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briritia.farfor.models.NutritionalValuesModel
import com.briritia.farfor.utils.dialog.nutritional_values_dialog.INutritionalValuesView
import com.briritia.farfor.utils.dialog.nutritional_values_dialog.NutritionalValueDialogPopup
import com.briritia.farfor.utils.view.half_pizza_selection_view.HalfPizzaItem
import me.pelmetia.extension.onClick
import ru.farfor.R

internal class HalfPizzaInformationView : LinearLayout {

    /**
     * The initializer writes the backing field directly without calling the setter, so no redraw
     * is attempted before the text views are assigned in the constructor body.
     */
    var isFullPizza: Boolean = false
        set(value) {
            field = value
            setPizzaInfo(pizzaInfo, false)
        }

    /**
     * Both constructors do the same work. nameTV, priceTV and showCompositionButton are vals, so
     * each constructor has to assign them.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_half_pizza_selection_info, this)
        nameTV = findViewById(R.id.pizza_name_tv)
        priceTV = findViewById(R.id.pizza_price_tv)
        showCompositionButton = findViewById(R.id.pizza_composition_bt)
        // Fresh ids replace the layout's ids, so several instances in one hierarchy do not share
        // them.
        nameTV.id = View.generateViewId()
        priceTV.id = View.generateViewId()
        showCompositionButton.id = View.generateViewId()
        showCompositionButton.onClick {
            showCompositions(showCompositionButton)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.view_half_pizza_selection_info, this)
        nameTV = findViewById(R.id.pizza_name_tv)
        priceTV = findViewById(R.id.pizza_price_tv)
        showCompositionButton = findViewById(R.id.pizza_composition_bt)
        nameTV.id = View.generateViewId()
        priceTV.id = View.generateViewId()
        showCompositionButton.id = View.generateViewId()
        showCompositionButton.onClick {
            showCompositions(showCompositionButton)
        }
    }

    /**
     * A null info clears both texts, because setTextWithAlphaAnimation shows an empty string for
     * null.
     */
    fun setPizzaInfo(info: HalfPizzaItem?, animated: Boolean) {
        pizzaInfo = info
        // The price text comes from fullPizzaPrice when isFullPizza is set, and from priceString
        // otherwise.
        val discount = if (isFullPizza) {
            info?.fullPizzaPrice
        } else {
            info?.priceString
        }
        priceTV.setTextWithAlphaAnimation(discount, animated)
        nameTV.setTextWithAlphaAnimation(info?.name, animated)
    }

    private val nameTV: TextView
    private val priceTV: TextView
    private val showCompositionButton: TextView

    private val animationHelper: AnimationHelper = AnimationHelper()

    /**
     * Only setPizzaInfo writes this value. showCompositions and the isFullPizza setter read it.
     */
    var pizzaInfo: HalfPizzaItem? = null
        private set

    private fun showCompositions(anchor: View) {
        // Nothing opens when no item is set or the item has no nutritional values.
        pizzaInfo?.let {
                val ingredients = it.nutritionalValuesModel
                if(ingredients!=null){
                    showCompositionsPopup(ingredients,it.description, anchor)
                }
        }
    }

    private fun showCompositionsPopup(item: NutritionalValuesModel, description:String?, anchor: View) {
        val popup = NutritionalValueDialogPopup(context!!)

        val carbohydrate = item.carbohydrate
        val calorific = item.calorific
        val fat = item.fat
        val protein = item.protein
        // Values takes its arguments by position in the order carbohydrate, protein, calorific,
        // fat, which differs from the order they are read above.
        val ingredients = INutritionalValuesView.Values(carbohydrate, protein, calorific, fat)
        popup.setValues(ingredients, description)
        popup.showAsDropDown(anchor)
    }
}
