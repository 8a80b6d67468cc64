/*
 * Shows a gift offer in the basket from which exactly one present is picked, and reports the pick
 * through onPresentClicked. Binding stores the model, attaches the shared GiftsAdapter and calls
 * setGift, which fills the list and links the model's showAlert flag to the error message. A tap
 * unchecks every product of the bound offer, checks the tapped one, clears the alert flag and
 * redraws the list.
 */
package com.briritia.farfor.mvp.basketScreen.adapter

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.PresentProduct
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.PresentsShouldChoose
import com.briritia.farfor.mvp.basketScreen.gifts.adapter.GiftsAdapter
import com.briritia.farfor.utils.GiftsLayoutManagerBuilder

import kotlinx.android.synthetic.main.fragment_gifts.view.*

import ru.farfor.R

class GiftsViewHolderWithChoose(parent: ViewGroup) : AbstractViewHolder<PresentsShouldChoose>(parent, VIEW_TYPE) {

    private var gifts: PresentResponce? = null
    var item: PresentResponce? = null
    var onPresentClicked: ((OnPresentChoosed) -> Unit)? = null

    val giftsAdapter: GiftsAdapter = GiftsAdapter(::onItemSelected)

    override fun onBindViewHolder(item: PresentsShouldChoose) {
        super.onBindViewHolder(item)
        this.item = item.model
        initViews()
        setGift(item.model)
    }

    // Only one present can be chosen: uncheck all, then check the selected one
    private fun onItemSelected(selectedPresentProduct: PresentProduct) {
        // The adapter holds a copy of this list with the same product objects, so these flag
        // changes show after notifyDataSetChanged.
        gifts?.products?.forEach { presentProduct ->
            presentProduct.isChecked = false
        }
        selectedPresentProduct.isChecked = true
        // Nothing is reported until a model has been bound.
        item?.let { item ->
            onPresentClicked?.invoke(OnPresentChoosed(item, selectedPresentProduct))
            item.showAlert?.obj = false
        }
        giftsAdapter.notifyDataSetChanged()
    }

    private fun calcCountOfColumns(countInList: Int): Int = 2

    private val onShowAlertChanged: (Boolean) -> Unit = { showError(it, true) }

    fun setGift(presentResponce: PresentResponce) {
        // Detaches this holder's callback from the previously bound offer, so a recycled holder no
        // longer reacts to its alerts.
        gifts?.showAlert?.unsubcribe(onShowAlertChanged)
        gifts = presentResponce
        itemView.giftDescription.text = presentResponce.description

        // The adapter gets its own list holding the same product objects.
        val listCopy = mutableListOf(*presentResponce.products.toTypedArray())
        giftsAdapter.insertData(listCopy)

        itemView.presentsRV.layoutManager = getLinearLayout(listCopy.size)

        itemView.alertMessage.setText(itemView.context!!.getString(R.string.error_gift_not_selected))

        // Drops every existing listener, including those of other holders, before subscribing; the
        // current state is then shown without animation, while changes through the callback
        // animate.
        presentResponce.showAlert?.unsubcribeAll()
        presentResponce.showAlert?.subcribe(onShowAlertChanged)
        showError(presentResponce.showAlert?.obj ?: false, false)
    }

    fun showError(show: Boolean, animated: Boolean) {
        itemView.alertMessage.setVisibilityAnimated(show, animated)
        itemView.coolRoot.isEnabled = show
    }

    private fun getLinearLayout(itemsCount: Int) =
            GiftsLayoutManagerBuilder.getLinearLayout(itemView.context!!, itemsCount)

    private fun initViews() {
        itemView.presentsRV.adapter = giftsAdapter
        itemView.presentsRV.isNestedScrollingEnabled = false
    }

    companion object {
        val VIEW_TYPE = R.layout.fragment_gifts
    }
}
