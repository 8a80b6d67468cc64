/*
 * Renders one CompositionInfo into an inflated layout and decides which parts show from two
 * inputs: the info and the error flag. Each setter stores its input and calls update, which
 * recomputes every visibility from scratch, so the setters may be called in any order. Click
 * listeners are wired once in init and read the current information at click time. They report
 * whatever composition is shown then, and do nothing while it is null or no callback has been set.
 */
package com.briritia.farfor.mvp.wok

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.briritia.farfor.mvp.wok.model.CompositionInfo

import ru.farfor.R

/**
 * The composition the three choices make: name, weight and price, and either the add button (not
 * in the basket yet) or minus / quantity / plus. The buttons report the composition shown. While
 * the error is shown, only the "not found" message is visible.
 */
class WokCompositionInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    private var information: CompositionInfo? = null
    private var showError = false

    private var onAddToBasket: ((CompositionInfo) -> Unit)? = null
    private var onAdd: ((CompositionInfo) -> Unit)? = null
    private var onMinus: ((CompositionInfo) -> Unit)? = null

    private val errorView: TextView
    private val content: View
    private val nameView: TextView
    private val weightView: TextView
    private val priceView: TextView
    private val progress: ProgressBar
    private val addButton: Button
    private val quantityWrapper: View
    private val countView: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_wok_information, this)
        errorView = findViewById(R.id.wok_info_error)
        content = findViewById(R.id.wok_info_content)
        nameView = findViewById(R.id.wok_info_name)
        weightView = findViewById(R.id.wok_info_weight)
        priceView = findViewById(R.id.wok_info_price)
        progress = findViewById(R.id.wok_info_progress)
        addButton = findViewById(R.id.wok_info_add)
        quantityWrapper = findViewById(R.id.wok_info_quantity)
        countView = findViewById(R.id.wok_info_count)

        addButton.setOnClickListener { information?.let { onAddToBasket?.invoke(it) } }
        findViewById<View>(R.id.wok_info_plus).setOnClickListener { information?.let { onAdd?.invoke(it) } }
        findViewById<View>(R.id.wok_info_minus).setOnClickListener { information?.let { onMinus?.invoke(it) } }
        // Runs once before any information is set, so the content starts out gone and the error
        // stays hidden.
        update()
    }

    fun setAddToBasketButtonListener(listener: (CompositionInfo) -> Unit) {
        onAddToBasket = listener
    }

    fun setOnAddButtonClicked(listener: (CompositionInfo) -> Unit) {
        onAdd = listener
    }

    fun setOnMinusButtonClicked(listener: (CompositionInfo) -> Unit) {
        onMinus = listener
    }

    fun setInformation(compositionInfo: CompositionInfo?) {
        information = compositionInfo
        update()
    }

    fun setShowError(show: Boolean) {
        showError = show
        update()
    }

    private fun update() {
        val info = information
        errorView.visibility = if (showError) View.VISIBLE else View.GONE
        // Content needs both no error and some info. With showError true and info set, only the
        // error shows; with no info and no error, nothing shows.
        content.visibility = if (!showError && info != null) View.VISIBLE else View.GONE
        // Without info the fields keep their last texts, which are hidden anyway.
        if (info == null) return

        nameView.text = info.productsNames ?: ""
        weightView.text = info.weight
        priceView.text = info.price ?: ""
        countView.text = info.currentQuantity.toString()

        progress.visibility = if (info.isLoading) View.VISIBLE else View.GONE
        // While loading, the add button stays visible but is disabled, and the progress shows.
        addButton.isEnabled = !info.isLoading
        // isAddedToBasket switches between the add button and the quantity controls, so exactly
        // one of the two is visible.
        addButton.visibility = if (info.isAddedToBasket()) View.GONE else View.VISIBLE
        quantityWrapper.visibility = if (info.isAddedToBasket()) View.VISIBLE else View.GONE
    }
}
