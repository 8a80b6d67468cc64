/*
 * Runs the checkout screen. It finds the pickup, delivery address, delivery time and payment
 * method child fragments in its layout and wires their callbacks, the tab switch and the bonus,
 * comment and checkout buttons to CheckoutPresenter. It then draws whatever the presenter pushes
 * back through the CheckoutPresenterView methods. The presenter is built from the
 * FirstStepDataModel stored under "data", which newInstance puts there. The fragment fields are
 * assigned in initViews during onViewCreated, and the payment fragment's ready subscribers are
 * cleared in onDestroyView.
 */
package com.briritia.farfor.mvp.checkout

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressForDeliveryFragment
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeCallbackListener
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionFragment
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.SelectedDateTime
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodFragment
import com.briritia.farfor.mvp.checkout.fragments.pickup.PickupFragment
import com.briritia.farfor.mvp.checkout.model.BonusesInfo
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel
import com.briritia.farfor.utils.CustomInputField
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.TextListener
import com.briritia.farfor.utils.link.LinkUtils
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.TabSwitchView
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel
import com.briritia.farfor.utils.view.orderInformation.CheckoutInfromvationView
import kotlinx.android.synthetic.main.fragment_deliery_checkout.*
import me.pelmetia.extension.launchBrowser
import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visible
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R
import ru.terrakok.cicerone.android.support.SupportAppScreen

@IApplicationScreen(applicationScreen = ApplicationScreen.CHECKOUT)
class CheckoutFragment :
    BaseMvpFragment(),
    CheckoutPresenterView, DeliveryTimeCallbackListener,
    AddressForDeliveryFragment.DeliveryAddressListener {


    @InjectPresenter
    lateinit var presenter: CheckoutPresenter

    /**
     * Throws if the arguments, the "data" parcel or the router is missing.
     */
    @ProvidePresenter
    fun providePresenter(): CheckoutPresenter {
        return CheckoutPresenter(
            arguments!!.getParcelable<FirstStepDataModel>("data")!!, router!!)
    }

    lateinit var pickupFragment: PickupFragment
    lateinit var selectTimeFragment: DeliveryTimeSelectionFragment
    lateinit var deliveryFragment: AddressForDeliveryFragment
    lateinit var paymentMethodFragment: PaymentMethodFragment
    lateinit var checkoutInformationView: CheckoutInfromvationView

    // Maps the selected tab index back to its delivery type
    private val tabListener: (Int?) -> Unit = { index ->
        val type = DeliveryType.values().find {
            // The tab buttons use ordinals as ids, so the index maps straight back; for example, 1
            // gives the second declared DeliveryType. A null or unmatched index leaves
            // presenter.tab unchanged.
            it.ordinal == index
        }
        if (type != null) {
            presenter.tab = type
        }
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_deliery_checkout, parent, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the request code that onFragmentResult checks, so the comment screen's result
        // reaches this fragment.
        registerLister(R.id.order_comment_listener)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun scrollToAddressSelection() {
        // The offset comes from the grandparent of deliveryWrapper, not from the wrapper itself.
        val location = (deliveryWrapper.parent.parent as View).top
        nestedScrollView.smoothScrollTo(0, location)

    }

    override fun scrollToDateDateAndTime() {
        val timeSelection = deliveryTimeSelectionFragmentWrapper
        val y = timeSelection.top
        nestedScrollView.smoothScrollTo(0, y)

    }

    override fun scrollToMinPriceAlert() {
        val alertY = deliveryFragment.minPriceLaert.top
        val deliveryBlockY = deliveryWrapper.top
        val rect = Rect()
        nestedScrollView.getDrawingRect(rect)
        val visibleHeight = rect.height()
        // Centres the alert in the visible area. For example, with deliveryWrapper top 800, alert
        // top 120 and a visible height of 1000, this scrolls to 800 + 120 - 500 = 420.
        nestedScrollView.smoothScrollTo(0, deliveryBlockY + alertY - (visibleHeight / 2))
        deliveryFragment.minPriceLaert.visible()
    }

    fun initViews() {

        // Each cast throws if no fragment with that id is in the layout, so the layout must
        // declare all four.
        pickupFragment = childFragmentManager.findFragmentById(R.id.pickupFragment) as PickupFragment
        deliveryFragment =
            childFragmentManager.findFragmentById(R.id.deliveryFragment) as AddressForDeliveryFragment

        selectTimeFragment =
            childFragmentManager.findFragmentById(R.id.deliveryTimeSelectionFragment) as DeliveryTimeSelectionFragment

        paymentMethodFragment = childFragmentManager
            .findFragmentById(R.id.paymentMethodSelectionFragment) as PaymentMethodFragment

        // Null emissions from the payment fragment are skipped.
        paymentMethodFragment.ready.subcribe { paymentMethodReady ->
            paymentMethodReady?.let {
                presenter.onPaymentMethodReady(it)
            }

        }

        deliveryTypeSwitch.onSelect = tabListener

        pickupFragment.onPickupSelected = {
            presenter.onSelectPickupPoint(it)
        }

        initCheckoutInformationRV()


        bonusesButtonBT.onClick {

            presenter.onBonusDebitButtonClicked()
        }

        // Bonus input accepts digits only, at most 6 characters. Every change is passed raw to the
        // presenter.
        bonusesToPayET.inputType = InputType.TYPE_CLASS_NUMBER
        val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        bonusesToPayET.editText.let {

            it.filters = filterArray
            it.addTextChangedListener(TextListener {
                presenter.bonusTextUpdated(it)
            })
        }

        addCommentBT.onClick {
            presenter.onAddCommentButtonClicked()
        }


        checkoutBT.onClick {
            presenter.createOrder()
        }


        seupTermsOfUse()

        // Tapping the alert in the order information list jumps to the address block.
        checkoutInformationView =
            CheckoutInfromvationView(orderInformationRV).also { checkoutInfromvationView: CheckoutInfromvationView ->
                checkoutInfromvationView.onAlertClicked = {
                    scrollToAddressSelection()
                }
            }
    }

    override fun navigateToCommentScreen(message: String) {
        DaggerUtils
            .appComponent
            .provideGlobalRouter()
            .navigateTo(Screens.CheckoutCommentScreen(message))
    }

    override fun setAddressForDeliveryTimeFragment(address: AddressOfOrderIds?) {
        selectTimeFragment.setAddress(address)
    }

    private fun seupTermsOfUse() {
        val first_part = getString(R.string.termsOfUserFirstPart)
        val second_part = getString(R.string.termsOfUserSecondPart)
        val temaplate = getString(R.string.termsOfUseTemplate)
        // The template takes the two parts as its format arguments. Tapping the resulting link is
        // reported to the presenter, which may answer through openBrowser.
        val rules = String.format(temaplate, first_part, second_part)
        LinkUtils.setTextViewHTML(termsOfUse, rules) {
            presenter.onTermsOfUserClicked()
        }

    }

    override fun openBrowser(url: Uri) {
        // Any exception from launching the browser is ignored and the screen stays as it is.
        try {
            context!!.launchBrowser(url)

        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears every subscriber of ready. Without this, each new view from initViews would add
        // another subscription that still calls the presenter.
        paymentMethodFragment.ready.unsubcribeAll()
    }

    fun bindEditText(customInputField: CustomInputField, observableObject: ObservableObject<String>) {
        // Two-way binding: the field starts with the current value, edits are written to the
        // observable, and later observable changes are written back to the field.
        customInputField.text = observableObject.obj
        customInputField.editText.addTextChangedListener(TextListener {
            observableObject.obj = it
        });

        observableObject
            .subcribe {
                customInputField.text = it
            }

    }

    override fun openTab(tab: DeliveryType) {
        selectTab(tab)
    }


    /**
     * Shows exactly one of the pickup and delivery blocks, matching the selected tab.
     */
    private fun selectTab(tabId: DeliveryType) {
        deliveryTypeSwitch.setSelection(tabId.ordinal)
        pickupWrapper.visibleOrGone(tabId == DeliveryType.PICKUP)
        deliveryWrapper.visibleOrGone(tabId == DeliveryType.DELIVERY)

    }


    override fun showPickupTab(show: Boolean) {
        initTabLayout(show)

    }

    private fun initTabLayout(showPickup: Boolean) {

        // Two tabs appear when pickup is available; otherwise only delivery is offered. Ids are
        // ordinals so that tabListener can map them back.
        val list = if (showPickup) {
            listOf(
                TabSwitchView.Button(DeliveryType.DELIVERY.ordinal, getString(R.string.delivery)),
                TabSwitchView.Button(DeliveryType.PICKUP.ordinal, getString(R.string.self_propelled))
            )
        } else {
            listOf(TabSwitchView.Button(DeliveryType.DELIVERY.ordinal, getString(R.string.delivery)))
        }

        // The initial selection follows presenter.currentDeliveryType. A non-null presenter.tab is
        // then applied through selectTab so the wrappers match.
        deliveryTypeSwitch.setButtons(list, presenter.currentDeliveryType.ordinal)

        presenter.tab?.let {
            selectTab(it)
        }

        // When only delivery is offered, the switch is hidden and a plain label is shown instead.
        deliveryTypeSwitch.visibleOrGone(showPickup)
        deliveryLabel.visibleOrGone(!showPickup)

    }

    override fun reloadAllFragments() {
        // Each child's init callback tells the presenter when that part is ready.
        pickupFragment.init {
            presenter.onMapReady(it)
        }

        deliveryFragment.init {
            presenter.onDeliveryFragmentReady(it)

        }

        paymentMethodFragment.reload()
    }

    override fun showBonusesInfo(bonusesInfo: BonusesInfo) {
        bonusesBalanseTV.text = bonusesInfo.bonusesLeft.toString()
        bonusesAccuredTV.text = bonusesInfo.potentialCharge.toString()
    }

    override fun showCheckoutInfo(info: CheckoutInformationModel) {
        // The payment fragment receives the total computed by calcAllPrice.
        paymentMethodFragment.setAmountPayment(info.calcAllPrice())
        checkoutInformationView.showCheckoutInfo(info)
    }

    override fun showBonusAlert(show: Boolean, message: Int?) {
        bonusMessage.visibleOrGone(show)
        // A null message keeps the previous text and only toggles visibility.
        message?.let {
            bonusMessage.text = getString(it)
        }
    }

    override fun showBonusesPayed(applyed: Boolean, countApplyed: Int) {
        // The applied count is always written first; the branches below then decide what is
        // visible.
        bonusesToPayET.text = countApplyed.toString()

        if (applyed) {
            bonusesToPayET.gone()
            bonusesSpent.visible()
            bonusesSpent.text = String.format(getString(R.string.bonus_pay_template), countApplyed)
            bonusesButtonBT.text = getString(R.string.cancel)
        } else {
            bonusesToPayET.visible()
            bonusesSpent.gone()
            // When nothing is applied, a count of 0 shows an empty field instead of "0".
            if (countApplyed == 0) {
                bonusesToPayET.text = ""
            } else {
                bonusesToPayET.text = countApplyed.toString()
            }

            bonusesButtonBT.text = getString(R.string.debit_the_account)
        }
    }

    override fun replaceScreen(screen: SupportAppScreen) {
        router?.replaceScreen(screen)
    }

    override fun onTimeSelected(selectedDateTime: SelectedDateTime?) {
        presenter.selectedDateAndTime = selectedDateTime
    }

    override fun newDeliveryAddress(addressModel: AddressModel?) {
        presenter.onAddressSelected(addressModel)
    }

    override fun onFragmentResult(requestCode: Int, data: Any?) {
        super.onFragmentResult(requestCode, data)
        if (requestCode == R.id.order_comment_listener) {
            // Only null or String results are forwarded; any other type is ignored.
            if (data == null || data is String) {
                presenter.setUserComment(data as String?)
            }
        }

    }

    override fun errorCaused(errorCaused: Boolean) {
        order_checkout_error_message_view.visibleOrGone(errorCaused)
    }

    override fun orderCreatingNow(creating: Boolean) {
        checkoutBT.showProgress = creating
    }

    private fun initCheckoutInformationRV() {

    }

    companion object {
        /**
         * Stores the model under "data", the key that providePresenter reads.
         */
        fun newInstance(firstStepDataModel: FirstStepDataModel): CheckoutFragment {
            val fragment = CheckoutFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", firstStepDataModel)
            fragment.arguments = bundle
            return fragment
        }
    }


}
