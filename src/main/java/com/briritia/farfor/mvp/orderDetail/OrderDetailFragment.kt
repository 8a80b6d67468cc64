/*
 * Shows the details of one order, identified by the id and after-checkout flag stored in the
 * fragment arguments, and passes those values to the presenter it creates. onViewCreated wires the
 * lists, buttons and clicks, and each click is handed to the presenter. The presenter then calls
 * the OrderDetailView methods here to fill the adapters, set texts and images, and show or hide
 * sections. Online payment runs in a separate activity, and its result is turned back into
 * presenter calls in onActivityResult.
 */
package com.briritia.farfor.mvp.orderDetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import pelmetia.errors.showMessage
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.fragments.ManagerNotRecallMessageBuilder
import com.briritia.farfor.fragments.MessageDialogStyledBuilder
import com.briritia.farfor.fragments.MessageWithImageDialogBuilder
import com.briritia.farfor.fragments.MessageWithLinkDialogBuilder
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.online_pay_web_view.OnlinePayWebViewActivity
import com.briritia.farfor.mvp.orderDetail.adapter.additionals.AdditionalsAdapter
import com.briritia.farfor.mvp.orderDetail.adapter.additionals.AddititiveVM
import com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter.GiftVM
import com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter.GiftsAdapter
import com.briritia.farfor.mvp.orderDetail.adapter.orderItem.OrderItemVM
import com.briritia.farfor.mvp.orderDetail.adapter.orderItem.OrderItemsAdapter
import com.briritia.farfor.mvp.orderDetail.adapter.status.StatusAdapter
import com.briritia.farfor.mvp.orderDetail.adapter.status.StatusVM
import com.briritia.farfor.utils.GiftsLayoutManagerBuilder
import com.briritia.farfor.utils.ImageLoader
import com.briritia.farfor.utils.ItemDecorationBuilder
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel
import com.briritia.farfor.utils.view.orderInformation.CheckoutInfromvationView
import io.jaldafen.android.Carrot
import kotlinx.android.synthetic.main.fragment_order_detail.*
import me.pelmetia.extension.launchBrowser
import me.pelmetia.extension.launchPhone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.ORDER_PAGE)
class OrderDetailFragment : BaseMvpFragment(), OrderDetailView {
    companion object {
        /**
         * Bundle keys that buildFragment writes and that orderId and isAfterCheckout read back.
         */
        val ORDER_ID = "ORDER_ID"
        val AFTER_CHECKOUT = "AFTER_CHECKOUT"

        /**
         * Create the fragment through this method so the arguments are set, because orderId throws
         * when arguments are null.
         */
        fun buildFragment(orderId: Int, afterCheckout: Boolean): OrderDetailFragment {
            val fragment = OrderDetailFragment()
            val bundle = Bundle()
            bundle.putInt(OrderDetailFragment.ORDER_ID, orderId)
            bundle.putBoolean(OrderDetailFragment.AFTER_CHECKOUT, afterCheckout)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read again on each access. It throws when the fragment has no arguments, and it gives 0 when
     * the key is missing.
     */
    val orderId: Int
        get() = arguments!!.getInt(ORDER_ID)

    /**
     * Falls back to false when there are no arguments.
     */
    val isAfterCheckout: Boolean
        get() = arguments?.getBoolean(AFTER_CHECKOUT) ?: false

    @InjectPresenter
    lateinit var presenter: OrderDetilPresenter

    private val statusAdapter = StatusAdapter()

    /**
     * presenter is read when a click happens, not when the adapter is built, so the adapter can
     * exist before the presenter is injected.
     */
    val orderItemsAdapter: OrderItemsAdapter = OrderItemsAdapter().apply {
        onWantButtonClicked = {
            onAddItemToBasketClicked(it)
        }

    }

    val additionalsAdapter = AdditionalsAdapter()

    val giftsAdapter = GiftsAdapter {}

    lateinit var checkoutInformationView: CheckoutInfromvationView

    /**
     * The binder calls this to create the presenter. It needs router to be non-null and arguments
     * to be set, or it throws.
     */
    @ProvidePresenter
    fun providePresenter(): OrderDetilPresenter {
        return OrderDetilPresenter(router!!, orderId, isAfterCheckout)
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_order_detail, parent, false)
    }

    private fun onAddItemToBasketClicked(model: OrderItemVM) {
        presenter.addProductToBasket(model)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must exist before initViews runs, because initViews reads them through the
        // synthetic properties.
        initViews()
    }

    private fun initViews() {
        write_review_bt.onClick { presenter.leaveFeedback() }

        write_to_chat_bt.onClick { writeToChat() }

        repeatOrderButton.onClick {
            presenter.repeatOrder()
        }

        cancelButton.onClick {
            presenter.cancelOrder()
        }

        // Assigned only here, so a showOrderDetails call made before the view is created would
        // fail on the lateinit property.
        checkoutInformationView = CheckoutInfromvationView(orderInformationRV)

        orderStatusesRV.layoutManager = LinearLayoutManager(context!!)
        // Each list opts out of nested scrolling with its parent.
        orderStatusesRV.isNestedScrollingEnabled = false
        orderStatusesRV.adapter = statusAdapter
        orderStatusesRV.addItemDecoration(ItemDecorationBuilder.getVerticalSpaceItemDecoration(context!!, R.dimen.diver_height_between_statuses))

        productsRV.layoutManager = LinearLayoutManager(context!!)
        productsRV.adapter = orderItemsAdapter
        productsRV.isNestedScrollingEnabled = false
        productsRV.addItemDecoration(ItemDecorationBuilder.getLineItemDecoration(context!!, true))

        сondimentsAndSaucesRV.adapter = additionalsAdapter
        сondimentsAndSaucesRV.isNestedScrollingEnabled = false
        сondimentsAndSaucesRV.layoutManager = LinearLayoutManager(context!!)
        сondimentsAndSaucesRV.addItemDecoration(ItemDecorationBuilder.getSpaceItemDecoration(context!!))

        presentsRV.adapter = giftsAdapter
        // This starting three-column grid is replaced in setGifts by a layout sized to the number
        // of gifts.
        presentsRV.layoutManager = GridLayoutManager(context!!, 3)
        presentsRV.isNestedScrollingEnabled = false

        pay_online_bt.onClick { presenter.onPayOnlineButtonClicked() }
    }

    private fun writeToChat() {
        Carrot.openChat(context!!)
    }

    override fun showStatuses(statuses: List<StatusVM>) {
        statusAdapter.insertData(statuses)
    }

    override fun showOrderItems(items: List<OrderItemVM>) {
        orderItemsAdapter.insertData(items)
    }

    override fun showOrderDetails(checkoutInformationModel: CheckoutInformationModel) {
        checkoutInformationView.showCheckoutInfo(checkoutInformationModel)
    }

    override fun setDate(date: String) {
        dateTV.text = date
    }

    override fun setOrderNumber(number: String) {
        orderNumberTV.text = number
    }

    override fun setTimerImage(image: String) {
        ImageLoader.load(image, statusImage)
    }

    override fun setTimerText(text: String) {
        timerTV.text = text
    }

    override fun showCancelButton(enable: Boolean) {
        cancelButton.visibleOrGone(enable)
    }

    override fun openPhone(phone: String) {
        context?.launchPhone(phone)
    }

    override fun showOrderCanceledMessage() {
        MessageWithImageDialogBuilder(context!!)
                .build(getString(R.string.order_canceled_message), R.drawable.packing_canceled)
                .show()
    }

    /**
     * build can return null, and then no dialog is shown.
     */
    override fun showMenagerNotCalledMessage(phone: String) {
        ManagerNotRecallMessageBuilder(context!!)
                .build(phone)
                ?.show()
    }

    override fun showAppologiesMessage(title: String, html: String, onClick: () -> Unit) {
        MessageWithLinkDialogBuilder(context!!)
                .build(title, html, onClick)
                .show()
    }


    override fun showMessageDialogStyled(message: String, onResult: (Boolean) -> Unit) {
        MessageDialogStyledBuilder(context!!)
                .build(message, onResult)
                .show()
    }

    override fun openBrowser(url: String) {
        // Parsing or launching can throw; the error is shown instead. Nothing opens when no app
        // handles the URL.
        try {
            context!!.launchBrowser(Uri.parse(url))
        } catch (e: Exception) {
            showMessage(e)
        }
    }

    override fun showWriteOrderReview(show: Boolean) {
        write_review_bt.visibleOrGone(show)
    }

    override fun showChatButton(show: Boolean) {
        write_to_chat_bt.visibleOrGone(show)
    }

    /**
     * Exactly one of the repeat button and the timer is shown for REPEAT or TIMER. Any other value
     * hides both.
     */
    override fun showTimerOrRepeatButton(timerOrRepeatButton: OrderDetailView.TimerOrRepeatButton) {
        repeatOrderButton.visibleOrGone(timerOrRepeatButton == OrderDetailView.TimerOrRepeatButton.REPEAT)
        timerLayout.visibleOrGone(timerOrRepeatButton == OrderDetailView.TimerOrRepeatButton.TIMER)
    }

    /**
     * Does nothing if the host activity is not a RootActivity or if it has no navigation fragment.
     */
    override fun openBasket() {
        (activity as? RootActivity)?.getNavigationFragment()?.navigateToBasket()
    }

    override fun setAdditionals(addititives: List<AddititiveVM>) {
        // The section is hidden for an empty list, but the adapter still receives that list.
        additivesWrapper.visibleOrGone(addititives.isNotEmpty())
        additionalsAdapter.insertData(addititives)
    }

    override fun setGifts(gifts: List<GiftVM>) {
        giftsWrapper.visibleOrGone(gifts.isNotEmpty())
        // A new layout manager is built on every call from the gift count, for example from 2 when
        // two gifts arrive.
        presentsRV.layoutManager = GiftsLayoutManagerBuilder.getLinearLayout(context!!, gifts.size)
        giftsAdapter.insertData(gifts)
    }

    /**
     * A null value hides the banner and returns before any image is loaded. A non-null value loads
     * its image and replaces the click handler with one for its URL.
     */
    override fun showMatch(mathVM: OrderDetailInteractor.MathVM?) {
        imageBannerFifa.visibleOrGone(mathVM != null)
        mathVM ?: return
        ImageLoader.load(mathVM.image, imageBannerFifa)
        imageBannerFifa.onClick { openMath(mathVM.redirectUrl) }
    }

    /**
     * Unlike openBrowser, a failure here is dropped without any message.
     */
    private fun openMath(url: String) {
        try {
            context?.launchBrowser(Uri.parse(url))
        } catch (e: Exception) {
        }
    }


    /**
     * Tags the payment activity so onActivityResult can tell its result apart from others.
     */
    private val ONLINE_PAYMENT_REQUEST_CODE = 1
    override fun openWebPayScreen(url: String) {
        startActivityForResult(OnlinePayWebViewActivity.newIntent(context!!, url), ONLINE_PAYMENT_REQUEST_CODE)
    }

    /**
     * Results with any other request code are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ONLINE_PAYMENT_REQUEST_CODE) {
            // Result codes other than OK and CANCELED reach neither presenter callback.
            when (resultCode) {
                Activity.RESULT_OK -> presenter.onOnlinePaymentSuccess()
                Activity.RESULT_CANCELED -> presenter.onOnlinePaymentCancelled()
            }
        }
    }

    /**
     * Replaces this screen with a new one for the given order, with afterCheckout false, so the
     * new presenter is built with isAfterCheckout false.
     */
    override fun reopenScreen(orderId: Int) {
        router?.replaceScreen(Screens.OrderDetailsScreenNew(orderId, false))
    }

    override fun showPayOnlineButton(show: Boolean) {
        pay_online_bt_wrapper.visibleOrGone(show)
    }
}
