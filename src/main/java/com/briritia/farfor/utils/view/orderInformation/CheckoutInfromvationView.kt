/*
 * Renders a CheckoutInformationModel as a list of rows in a RecyclerView. The constructor attaches
 * the adapter and the vertical spacing once. showCheckoutInfo builds the row models in a fixed
 * order, lets each builder return null for a missing value, and passes the non-null rows to the
 * adapter. Alert clicks from the adapter are forwarded to onAlertClicked, which can be assigned
 * after construction.
 */
package com.briritia.farfor.utils.view.orderInformation

import android.content.Context

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.adapters.SpacesItemDecoration
import com.briritia.farfor.models.Payment.PaymentMethodId
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentInfo
import com.briritia.farfor.utils.view.orderInformation.adapter.CheckoutInformationAdapter
import com.briritia.farfor.utils.view.orderInformation.viewModels.AddressNotSelectedRow
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelBase
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelBig
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelSmall
import com.briritia.farfor.utils.view.orderInformation.viewModels.PhoneViewModel

import ru.farfor.R

class CheckoutInfromvationView(val recyclerView: RecyclerView) {

    /**
     * A null value means alert clicks are ignored.
     */
    var onAlertClicked: (() -> Unit)? = null

    val orderInfoAdapter = CheckoutInformationAdapter()

    private val context: Context = recyclerView.context

    init {
        // The lambda reads onAlertClicked when a click happens rather than when it is created, so
        // a callback assigned later is still called.
        orderInfoAdapter.onAlertClicked = { onAlertClicked?.invoke() }

        initRecyclerView(recyclerView)
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {

        recyclerView.adapter = orderInfoAdapter
        recyclerView.isNestedScrollingEnabled = false

        // getDimension returns pixels, and toInt truncates them, so the value is in pixels despite
        // the name.
        val spaceInDp = context.resources.getDimension(R.dimen.list_space_vertical_small).toInt()
        val itemDecoration = SpacesItemDecoration(0, spaceInDp)

        recyclerView.addItemDecoration(itemDecoration)
    }

    fun showCheckoutInfo(info: CheckoutInformationModel) {

        // The list holds nullable entries so any builder can drop its row; the nulls are removed
        // before the data reaches the adapter.
        val items = mutableListOf<InformationRowModelBase?>(
            stringifyAddress(info.address),
            buildPhoneNumber(info.phoneNumber),
            buildSmallModel(R.string.delivery_time, info.deliveryTime),
            buildSmallModel(R.string.number_of_persons, info.personsCount?.toString()),
            buildSmallModel(R.string.payment_method, convertPaymentInfoToName(info.paymentMethod)),
        )

        // A delivery cost row appears only for DELIVERY. With deliveryInfo present it shows either
        // the not-allowed text or the price. Without deliveryInfo it appears only for an
        // information model.
        if (info.deliveryType == DeliveryType.DELIVERY) {
            info.deliveryInfo?.let { deliveryInfo ->
                if (deliveryInfo.deliveryNotAvailable) {
                    val title = getString(R.string.cost_of_delivery)
                    val value = (getString(R.string.delivery_not_allowed))

                    items.add(InformationRowModelSmall(title, value))
                } else {
                    val title = getString(R.string.cost_of_delivery)
                    // A null deliveryValue becomes 0, which convertPrice shows as the free text.
                    val value = convertPrice(info.deliveryValue ?: 0f)

                    items.add(InformationRowModelSmall(title, value))
                }
            } ?: run {
                if (info.isInformationModel) {
                    val title = getString(R.string.cost_of_delivery)
                    val value = convertPrice(info.deliveryValue ?: 0f)

                    items.add(InformationRowModelSmall(title, value))
                }
            }
        }

        // The bonus row is always present because payedViaBonuses cannot be null. It goes through
        // convertBonuses, so 0 is shown as a price and not as the free text.
        items.addAll(
            listOf(
                buildSmallModel(R.string.bonus_paid, convertBonuses(info.payedViaBonuses)),
                buildSmallModel(getString(R.string.accrued_bonuses), info.potentialBonusCharge?.toString()),
                buildSmallModel(getString(R.string.order_sum), convertPrice(info.sumOfOrder)),
                InformationRowModelBig(getString(R.string.total_for_payment), convertPrice(info.calcAllPrice())),
            )
        )

        orderInfoAdapter.insertData(items.filterNotNull())
    }

    private fun buildPhoneNumber(phone: String?) =
        phone?.let { PhoneViewModel(getString(R.string.phone_number), it) }

    /**
     * The result is null when value is null, so the row is omitted; the overload below takes an
     * already resolved hint.
     */
    fun buildSmallModel(@StringRes hint: Int, value: String?) =
        value?.let { InformationRowModelSmall(getString(hint), it) }

    fun buildSmallModel(hint: String, value: String?) =
        value?.let { InformationRowModelSmall(hint, it) }

    /**
     * This returns null when persons is null, otherwise a persons row.
     */
    fun getPersonsCount(persons: Int?) =
        persons?.let { InformationRowModelSmall(getString(R.string.number_of_persons), persons.toString()) }

    private fun getString(@StringRes id: Int) = context.getString(id)

    /**
     * There are three outcomes: no row for a null address, an alert row when no address is chosen
     * and the alert flag is set, otherwise a plain row showing the address or the not-selected
     * text.
     */
    private fun stringifyAddress(address: CheckoutInformationModel.Address?): InformationRowModelBase? {

        if (address == null) return null

        if (address.addressValue == null && address.showAddressAlertMessage)
            return AddressNotSelectedRow(address.hinMessage, getString(R.string.address_not_selected_alert_message))

        return InformationRowModelSmall(address.hinMessage, address.addressValue ?: getString(R.string.not_selected))
    }

    private fun convertPaymentInfoToName(paymentInfo: PaymentInfo?): String {

        // A null paymentInfo or any other id gives "-", so the payment row is always shown.
        return when (paymentInfo?.paymentMethodId) {
            PaymentMethodId.CASH -> context.getString(R.string.pay_cash)
            PaymentMethodId.CARD -> context.getString(R.string.payment_method_card)
            PaymentMethodId.ONLINE -> context.getString(R.string.online)
            else -> "-"
        }
    }

    private fun convertBonuses(price: Float): String {
        // If the repository returns null, the raw float string is used instead, for example
        // "150.0".
        return PreferencesRepository.getLocalizedPriceSymbol(price) ?: price.toString()
    }

    private fun convertPrice(price: Float): String {

        // Only an exact zero counts as free; any other amount, negative ones included, is
        // formatted as a price.
        if (price == 0f) return getString(R.string.free)

        return PreferencesRepository.getLocalizedPriceSymbol(price) ?: price.toString()
    }
}
