/*
 * Runs the checkout screen. It loads bonuses, the basket and user data, and gathers readiness
 * reports from the pickup, delivery and payment fragments. Content appears only when all six ready
 * flags are true. Property setters drive most of the flow: changing the delivery type, address,
 * pickup point or time reloads delivery info and redraws the summary through showOveraldata and
 * infoChanged. Errors go through onError and onErrorString, which either show a retry/back dialog
 * or mark that part ready and set silentErrorWasCaused, which blocks createOrder. Ordering checks
 * the inputs with buildModel, sends the order through makerOrder and, on success, opens the order
 * details.
 */
package com.briritia.farfor.mvp.checkout

import android.net.Uri
import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.models.checkout.CheckoutModel
import com.briritia.farfor.models.checkout.CheckoutResult
import com.briritia.farfor.models.checkout.Delivery
import com.briritia.farfor.models.checkout.Gift
import com.briritia.farfor.models.checkout.NotificationType
import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.models.delivery.DeliveryTypeNew
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.model.DeliverySelectionStatus
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.model.OnDeliveryReady
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.SelectedDateTime
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentInfo
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentMethodReady
import com.briritia.farfor.mvp.checkout.fragments.pickup.model.OnReady
import com.briritia.farfor.mvp.checkout.fragments.pickup.model.PickupStatus
import com.briritia.farfor.mvp.checkout.model.BonusesInfo
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel
import com.briritia.farfor.mvp.checkout.model.TimeOfDelivery
import com.briritia.farfor.utils.ErrorReporter
import com.briritia.farfor.utils.TimeFormater
import com.briritia.farfor.utils.stringProvider.StringProvider
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import me.pelmetia.extension.launchUI
import me.pelmetia.extension.showMessage
import ru.farfor.R
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Gets the first-step data (persons count and presents are copied into the order) and the router
 * used for exiting and for navigation after a successful order.
 */
@InjectViewState
class CheckoutPresenter(
  val firstStepDataModel: FirstStepDataModel,
  val router: Router) : MvpPresenter<CheckoutPresenterView>() {

  val interactor = CheckoutInteractor()
  /**
   * A single mutable holder for balance, potential charge and amount to pay. Several setters
   * change it in place, and infoChanged passes it to the view.
   */
  private val bonusesInfo = BonusesInfo()

  private val stringProvider: StringProvider

  @Inject
  lateinit var checkoutComponent: CheckoutRepository

  /**
   * Creates the checkout component that onDestroy later destroys, so checkoutComponent is injected
   * for the presenter's lifetime. It must run before any setter reaches checkoutComponent or
   * stringProvider.
   */
  init {
    DaggerUtils.initCheckoutComponent().inject(this)
    stringProvider = DaggerUtils.appComponent.stringProvider()
  }

  override fun onDestroy() {
    super.onDestroy()
    DaggerUtils.destroyCheckoutComponent()
  }

  /**
   * The setter reloads delivery info and bonuses, since the bonus request depends on whether this
   * is PICKUP, and then redraws. It is normally assigned through tab.
   */
  var currentDeliveryType = DeliveryType.DELIVERY
    set(value) {
      field = value
      reloadBonusesAndDeliveryInfo()
      infoChanged()
    }

  /**
   * Held so that reloadDeliveryTime can cancel a running request before starting the next one, so
   * an older response cannot replace deliveryInfo later.
   */
  var deliveryTimeJob: Job? = null

  private fun reloadBonusesAndDeliveryInfo() {
    reloadDeliveryTime()
    launchUI { loadBonuses() }
  }

  /**
   * when [DeliveryInfo] is changed we should show it
   */
  var deliveryInfo: DeliveryInfo? = null
    set(value) {
      field = value
      onDeliveryInfoChanged(value)
    }

  /**
   * Publishes the value through the shared checkout component, then sends the current address or
   * pickup ids to the delivery-time fragment.
   */
  private fun onDeliveryInfoChanged(value: DeliveryInfo?) {
    checkoutComponent.deliveryInfo.obj = value
    deliveryAddressChanged()
  }

  /**
   * getApplyedBonuses reads this flag, so toggling it changes both the summary total and the bonus
   * amount sent with the order.
   */
  var bonusDebited: Boolean = false
    set(value) {
      field = value
      recalcSum()
    }

  /**
   * The amount the user typed. It counts toward totals only while bonusDebited is true.
   */
  var bonusesToPay: Int = 0

  var basketInfo: BasketCounterModel? = null
    set(value) {
      field = value
      recalcSum()
    }

  fun recalcSum() {
    showOveraldata()
  }

  var orderIsCreatingNow = false
    set(value) {
      // When the flag is already true and is set to true again, the view is not told a second
      // time. Setting false always notifies the view.
      val isAlreadyTrue = field == value && value

      field = value

      if (value) {
        //do not change view state when value not changed
        if (!isAlreadyTrue) {
          viewState.orderCreatingNow(true)
        }
      } else {
        viewState.orderCreatingNow(false)
      }
    }

  /**
   * Set once checkout succeeds. createOrder then refuses to start another order.
   */
  var orderIsCreated = false
  /**
   * Each of the six ready flags calls onChanged. A load that fails silently still sets its flag to
   * true so the screen can open, and records silentErrorWasCaused instead.
   */
  var userReady = false//default state
    set(value) {
      field = value
      onChanged()
    }

  var bonusesReady = false
    set(value) {
      field = value
      onChanged()
    }

  var deliveryReady = false
    set(value) {
      field = value
      onChanged()
    }

  var pickupReady = false
    set(value) {
      field = value
      onChanged()
    }

  var basketReady = false
    set(value) {
      field = value
      onChanged()
    }

  var paymentMethodsReady = false
    set(value) {
      field = value
      onChanged()
    }

  var bonusRate = 0F

  /**
   * With false, nothing is shown because onChanged needs every flag true. With true, content is
   * shown once, at the last assignment.
   */
  fun readyChange(ready: Boolean) {
    pickupReady = ready
    deliveryReady = ready
    bonusesReady = ready
    basketReady = ready
    userReady = ready
    paymentMethodsReady = ready
  }

  /**
   * The userModel setter copies the bonus balance into bonusesInfo, so checkBonus compares against
   * the latest balance.
   */
  private suspend fun loadUserInfo() {
    try {
      val userInfo = interactor.getUserInfo()
      this.userModel = userInfo
      userReady = true
    } catch (e: Exception) {
      onError(e) {
        userReady = true
        silentErrorWasCaused = true
      }
    }
  }

  /**
   * Clears the basket and redraws first, so old items are not shown while loading. An empty server
   * basket asks the view to exit, and the result is still stored and basketReady set.
   */
  suspend fun loadBasket() {
    basket = null
    infoChanged()
    try {
      val result = interactor.getBasket()
      if (result.basket.isEmpty()) {
        viewState.exit()
      }
      this.basket = result.basket
      basketInfo = result.counters
      // Shared with the other checkout screens through the component.
      checkoutComponent.basketInfo.obj = basketInfo
      basketReady = true
      infoChanged()
    } catch (e: Exception) {
      onError(e) {
        basketReady = true
        silentErrorWasCaused = true
      }
    }
  }

  /**
   * Requests the potential accrual for the bonuses currently applied and for the pickup choice. It
   * is re-run whenever the debit toggles or the delivery type changes.
   */
  private suspend fun loadBonuses() {
    try {
      val potential = interactor.getPotentilalBonuses(
        getApplyedBonuses(),
        null,
        currentDeliveryType == DeliveryType.PICKUP)
      setPotentialCharge(potential)
      bonusesReady = true
    } catch (e: Exception) {
      onError(e) {
        bonusesReady = true
        silentErrorWasCaused = true
      }
    }
  }

  /**
   * Called from every ready-flag setter, so the summary is also redrawn each time a flag is set
   * while all six are already true.
   */
  fun onChanged() {
    if (deliveryReady && pickupReady && bonusesReady && basketReady && userReady && paymentMethodsReady) {
      viewState.showContent()
      showOveraldata()
    }
  }

  /**
   * Used both for the summary, where it is multiplied by bonusRate, and for the order's bonus
   * field. Example: bonusesToPay 200 with bonusDebited false gives 0.
   */
  fun getApplyedBonuses(): Int {
    return if (bonusDebited) {
      bonusesToPay
    } else {
      //0 is return  if bonus not debited
      0
    }
  }

  /**
   * Empty text resets the amount to 0. Text that is not a whole number, such as "12a", keeps the
   * previous amount and sends it back to the view with the current debit state.
   */
  fun bonusTextUpdated(bonusToPay: String) {
    if (bonusToPay.isEmpty()) {
      bonusesToPay = 0
      return
    }
    val bonuses = bonusToPay.toIntOrNull()
    if (bonuses != null) {
      bonusesToPay = bonuses
    } else {
      viewState.showBonusesPayed(bonusDebited, bonusesToPay)
    }
  }

  /**
   * The first failing check shows its alert: value cap, then balance, then zero. Example: price
   * 1000, rate 1.0 and 600 bonuses fails the cap (600 > 500). With 400 bonuses and a balance of
   * 300, the balance check fails.
   */
  private fun checkBonus(
    basketPrice: Float,
    bonusToApply: Int,
    bonusRate: Float): Boolean {

    if (bonusToApply * bonusRate > basketPrice * MAX_SUM_OF_BONUS_TO_PAY) {
      viewState.showBonusAlert(true, R.string.bonuses_limit_label)
      return false
    } else if (bonusToApply > bonusesInfo.bonusCharged) {
      viewState.showBonusAlert(true, R.string.you_do_not_have_enough_bonuses)
      return false
    } else if (bonusToApply == 0) {
      viewState.showBonusAlert(true, R.string.no_entered_bonuses_error)
      return false
    }
    return true
  }

  /**
   * Does nothing when the interactor has no bonus rate. If bonuses are not debited, it checks them
   * and debits only when the checks pass. If they are debited, it always cancels and writes 0 to
   * bonusesInfo.bonusPay.
   */
  fun onBonusDebitButtonClicked() {
    val bonusRate = interactor.getBonusRate()
    if (bonusRate != null) {
      if (!bonusDebited) {
        val basket = basketInfo
        val isSatisfy = checkBonus(basket?.price ?: 0F, bonusesToPay, bonusRate)
        interactor.metric.bonusesUserRight(isSatisfy)

        if (isSatisfy) {
          // The bonusDebited setter redraws the summary before bonuses are reloaded with the new
          // applied amount.
          bonusDebited = true
          launchUI { loadBonuses() }
          viewState.showBonusAlert(false, null)
          viewState.showBonusesPayed(bonusDebited, bonusesToPay)
          bonusesUpdated(bonusesToPay)
        } else {
          return
        }
      } else {
        bonusDebited = false
        launchUI { loadBonuses() }
        viewState.showBonusAlert(false, null)
        viewState.showBonusesPayed(bonusDebited, bonusesToPay)
        bonusesUpdated(0)
      }
    }
  }

  /**
   * Rebuilds the summary from the current fields each time. A missing basket or delivery info
   * counts as 0. The bonus part is in money: 200 bonuses at rate 0.5 gives 100.
   */
  private fun showOveraldata() {
    val model = CheckoutInformationModel()
    model.sumOfOrder = basketInfo?.price ?: 0F
    model.payedViaBonuses = getApplyedBonuses() * bonusRate
    model.deliveryValue = deliveryInfo?.price ?: 0F
    model.potentialBonusCharge = bonusesInfo.potentialCharge
    model.paymentMethod = paymentMethodSelection
    model.address = stringifyAddress(addressModel, selectedPickupPoint, currentDeliveryType)
    model.deliveryType = currentDeliveryType
    model.deliveryInfo = deliveryInfo
    model.personsCount = firstStepDataModel.personsCount
    viewState.showCheckoutInfo(model)
  }

  var paymentMethodSelection: PaymentInfo? = null
    set(value) {
      field = value
      infoChanged()
    }

  /**
   * A null user resets the bonus balance to 0.
   */
  private var userModel: UserModel? = null
    set(value) {
      field = value
      bonusesInfo.bonusCharged = value?.bonusBalance ?: 0
      infoChanged()
    }

  var basket: List<BasketItemModel>? = null

  /**
   * Compared by reference, so assigning an equal but separate object still sends the time to the
   * server and reloads the basket.
   */
  var selectedDateAndTime: SelectedDateTime? = null
    set(value) {
      val isChanged = field !== value
      field = value

      if (isChanged) {
        onDeliveryTimeChanged(value)
      }
    }

  /**
   * Sets basketReady to false, which hides content and makes createOrder refuse, until loadBasket
   * runs after the server accepts the time. If no time string can be built, it returns without
   * contacting the server.
   */
  private fun onDeliveryTimeChanged(value: SelectedDateTime?) {
    basketReady = false
    infoChanged()
    launchUI {
      try {
        val timePeriod = value?.let { buildDeliveryDateForSetDelivryData(it) }
        if (value == null || timePeriod == null) return@launchUI

        // A selection type that converts to null throws here, and the catch below handles it.
        val type = convertDelvieryType(value.deliveryType)!!
        interactor.setDeliveryTimeForBasket(
          type,
          timePeriod)

        loadBasket()
      } catch (e: Exception) {
        onError(e, CheckoutPresenterDeliveryTimeChangedCallback)
      }
    }
  }

  fun bonusesUpdated(bonusToPay: Int) {
    bonusesInfo.bonusPay = bonusToPay
    infoChanged()
  }

  /**
   * Redraws both the summary and the bonus block. Most state changes end here.
   */
  fun infoChanged() {
    showOveraldata()
    viewState.showBonusesInfo(bonusesInfo)
  }

  private var selectedPickupPoint: PickupPointModel? = null

  /**
   * Only reloads delivery info. When that finishes, the deliveryInfo setter and infoChanged update
   * the time fragment and the summary address.
   */
  fun onSelectPickupPoint(pickupPointModel: PickupPointModel) {
    selectedPickupPoint = pickupPointModel
    reloadDeliveryTime()
  }

  /**
   * Null is ignored. A non-null value switches the delivery type (which starts reloads), opens
   * that tab and reports the choice through the interactor.
   */
  var tab: DeliveryType? = null
    set(value) {
      field = value
      if (value != null) {
        currentDeliveryType = value
        viewState.openTab(value)
        interactor.deliveryMethodPressed(value)
      }
    }

  /**
   * Clears wasError so a new dialog can appear, and hides content by clearing all ready flags.
   * Bonuses, basket and user load one after another in a single coroutine. The fragments reload
   * themselves and report back through onMapReady, onDeliveryFragmentReady and
   * onPaymentMethodReady.
   */
  fun reloadAll() {
    bonusRate = interactor.getBonusRate() ?: 0F
    wasError = false
    readyChange(false)
    launchUI {
      loadBonuses()
      loadBasket()
      loadUserInfo()
    }
    viewState.reloadAllFragments()
  }

  var wasError = false

  /**
   * The view turns the exception into a message and a flag saying whether it may be shown.
   * onErrorString makes the decision.
   */
  fun onError(e: Exception, allowToShowCallback: (allowToShow: Boolean) -> Unit) {
    viewState.showMessage(e) { error, allowToShow ->
      onErrorString(error, allowToShow, allowToShowCallback)
    }
  }

  /**
   * Only the first shown error opens the update/back dialog, where update runs reloadAll and back
   * exits. Later shown errors are dropped until reloadAll clears wasError. Errors that may not be
   * shown go to the callback, which in this class marks a part ready and records a silent error.
   */
  fun onErrorString(
    message: String,
    allowToShow: Boolean = false,
    allowToShowCallback: (allowToShow: Boolean) -> Unit) {
    if (allowToShow) {

      if (wasError) {
        //message (dialog) already shown
        return
      }
      wasError = true
      viewState.showMessageDialog(
        message,
        R.string.update,
        { reloadAll() },
        R.string.back, {
        router.exit()
      },
        false
      )
    } else {
      allowToShowCallback(allowToShow)
    }
  }

  var silentErrorWasCaused = false

  /**
   * The silent error and no-points outcomes both set pickupReady so content can appear. No points
   * also hides the pickup tab.
   */
  fun onMapReady(onReady: OnReady) {
    when (onReady.status) {

      PickupStatus.SUCCESS -> {
        pickupReady = true
        viewState.showPickupTab(true)
      }

      PickupStatus.ERROR_ON_GET_PICKUP_POINTS -> {
        onErrorString(onReady.message ?: "", onReady.allowToShow) {
          pickupReady = true
          silentErrorWasCaused = true
        }
      }

      PickupStatus.NO_PICKUP_POINTS -> {
        viewState.showPickupTab(false)
        pickupReady = true
      }

      else -> {
        //nothing to do
      }
    }
  }

  /**
   * When ready is false, e must be non-null. The callback acts only when the error was not shown.
   * A shown error leaves paymentMethodsReady false until a reload.
   */
  fun onPaymentMethodReady(paymentMethodReady: PaymentMethodReady) {
    if (paymentMethodReady.ready) {
      paymentMethodsReady = true
    } else {
      onError(paymentMethodReady.e!!) {
        if (!it) {
          paymentMethodsReady = true
          silentErrorWasCaused = true
        }
      }
    }
  }

  fun onDeliveryFragmentReady(onDeliveryReady: OnDeliveryReady) {
    when (onDeliveryReady.status) {
      DeliverySelectionStatus.SUCCESS -> {
        deliveryReady = true
      }
      // Clearing deliveryReady first means only the silent-error callback sets it back to true.
      DeliverySelectionStatus.ERROR -> {
        deliveryReady = false
        onErrorString(onDeliveryReady.message ?: "", onDeliveryReady.allowToShow) {
          deliveryReady = true
          silentErrorWasCaused = true
        }
      }
      else -> {
        //nothing to do
      }
    }
  }

  /**
   * Order matters: the tab setter sets the delivery type and starts the first delivery-info and
   * bonus loads, and then reloadAll starts the full load. The subscription keeps
   * paymentMethodSelection in step with the shared component.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    tab = DeliveryType.DELIVERY
    viewState.showProgressBar()
    reloadAll()
    viewState.showBonusAlert(false, null)
    viewState.showBonusesPayed(bonusDebited, bonusesToPay)
    checkoutComponent.i++

    checkoutComponent.paymentInfo.subcribe {
      paymentMethodSelection = it
    }
  }

  private var addressModel: AddressModel? = null

  fun onAddressSelected(addressModel: AddressModel?) {
    setAddressModelAndMakeUpdates(addressModel)
  }

  /**
   * Redraws the summary with the new address right away, then reloads delivery info for it and
   * updates the time fragment's ids.
   */
  private fun setAddressModelAndMakeUpdates(addressModel: AddressModel?) {
    this.addressModel = addressModel
    showOveraldata()
    reloadDeliveryTime()
    deliveryAddressChanged()
  }

  /**
   * Builds the time fragment's ids from the current address and pickup point. If the constructor
   * throws, null is sent instead.
   */
  private fun deliveryAddressChanged() {
    val pickupPointModel = selectedPickupPoint
    val dtn = convertDelvieryType(currentDeliveryType)

    val addressModel = addressModel
    val addressAlias = addressModel?.id

    if (dtn == null) return

    var ids: AddressOfOrderIds? = null
    try {
      ids = AddressOfOrderIds(
        addressId = addressAlias,
        pickupPointId = pickupPointModel?.id,
        deliveryType = dtn)
    } catch (e: Exception) {
      //nothing to do
    }
    viewState.setAddressForDeliveryTimeFragment(ids)
  }

  private fun convertDelvieryType(deliveryType: DeliveryType?) = when (deliveryType) {
    DeliveryType.PICKUP -> DeliveryTypeNew.PICKUP
    DeliveryType.DELIVERY -> DeliveryTypeNew.DELIVERY
    null -> null
  }

  /**
   * Any value other than PICKUP or DELIVERY maps to null.
   */
  private fun convertDelvieryType(deliveryType: DeliveryTypeNew?) = when (deliveryType) {
    DeliveryTypeNew.PICKUP -> DeliveryType.PICKUP
    DeliveryTypeNew.DELIVERY -> DeliveryType.DELIVERY
    else -> null
  }

  /**
   * Pickup requests with a null location. Delivery without an address clears deliveryInfo, which
   * also updates the shared component and the time fragment, and skips the request. The type is
   * captured before launching, so the request uses the type current at call time.
   */
  private fun reloadDeliveryTime() {
    val locationId = when (currentDeliveryType) {
      DeliveryType.DELIVERY -> addressModel?.id
      DeliveryType.PICKUP -> null
    }

    val selectedDeliveryType = currentDeliveryType
    deliveryTimeJob?.cancel()
    val deliveryToAddressIsUnknown = selectedDeliveryType == DeliveryType.DELIVERY && locationId == null
    if (deliveryToAddressIsUnknown) {
      deliveryInfo = null
      return
    }

    deliveryTimeJob = launchUI {
      try {
        deliveryInfo = interactor.getDeliveryInfo(
          locationId,
          selectedDeliveryType)
        infoChanged()
      } catch (e: Exception) {
        onError(e, CheckoutPresenterReloadDeliveryTimeCallback)
      }
    }
  }

  private fun setPotentialCharge(potential: Int) {
    bonusesInfo.potentialCharge = potential
    infoChanged()
  }

  /**
   * Returns null without a view change when the payment, its method id or the user is missing.
   * Next it checks delivery info, address or pickup point, delivery availability and time,
   * scrolling the view to the first missing section. When every check passes, cash_amount is the
   * exchange value or 0.
   */
  fun buildModel(): CheckoutPresenter.CheckoutData? {
    val paymetInfo = paymentMethodSelection ?: return null
    val type = paymetInfo.paymentMethodId ?: return null
    val user = userModel ?: return null

    val dInfo = deliveryInfo
    val deliveryType = dInfo?.type
    val addressModel = addressModel
    val addressId = addressModel?.id
    val pickupPointId = selectedPickupPoint?.id

    // The checks below use the type stored in deliveryInfo, not currentDeliveryType.
    if (dInfo == null || deliveryType == null) {
      viewState.scrollToAddressSelection()
      return null
    }

    if (deliveryType == DeliveryType.DELIVERY) {
      if (addressId == null) {
        viewState.scrollToAddressSelection()
        return null
      } else if (dInfo.deliveryNotAvailable) {
        viewState.scrollToMinPriceAlert()
        return null
      }
    } else if (deliveryType == DeliveryType.PICKUP && pickupPointId == null) {
      viewState.scrollToAddressSelection()
      return null
    }

    val selectedDateAndTime = this.selectedDateAndTime
    val deliveryAt = buildDeliveryDate(selectedDateAndTime)

    val dType = convertDelvieryType(deliveryType)

    if (selectedDateAndTime == null || deliveryAt == null || dType == null) {
      viewState.scrollToDateDateAndTime()
      return null
    }

    val bonusesApply = getApplyedBonuses()
    val paymentChangeValue = paymentMethodSelection?.exchange ?: 0
    val delivery = Delivery(
      addressId = addressId,
      pointId = pickupPointId,
      deliveryAt = deliveryAt,
      type = dType,
      capacityId = selectedDateAndTime.capacityId)

    val presents = firstStepDataModel.presents.map {
      Gift(it.id, it.quantity)
    }

    val persons = firstStepDataModel.personsCount

    val model = CheckoutModel(
      bonus = bonusesApply,
      cash_amount = paymentChangeValue,
      delivery = delivery,
      gifts = presents,
      notification_type = NotificationType.CALL,
      number_of_persons = persons,
      payment_type = type.typeId,
      phone = user.phone,
      username = user.name,
      source = "mobile_android",
      payment_method = null,
      notes = userComment
    )

    return CheckoutData(deliveryInfo = dInfo, checkoutModel = model)
  }

  /**
   * ON_TIME and interval selections send deliveryAt unchanged. Any other selection sends the
   * literal "closest".
   */
  private fun buildDeliveryDate(selectedDateAndTime: SelectedDateTime?): String? {
    if (selectedDateAndTime == null) return null
    return if (selectedDateAndTime.timeOfDeliveryType == TimeOfDelivery.ON_TIME) {
      selectedDateAndTime.deliveryAt
    } else {
      if (selectedDateAndTime.isInterval) {
        selectedDateAndTime.deliveryAt
      } else {
        "closest"
      }
    }
  }

  /**
   * Unlike buildDeliveryDate, it formats dateAndTime with FARFOR_TIME_FORMAT_WITHOUT_T. A missing
   * date for an ON_TIME or interval selection yields null, so onDeliveryTimeChanged skips the
   * request.
   */
  private fun buildDeliveryDateForSetDelivryData(selectedDateAndTime: SelectedDateTime): String? {
    val time = selectedDateAndTime.dateAndTime?.convertToDate()?.let {
      TimeFormater.FARFOR_TIME_FORMAT_WITHOUT_T.format(it)
    }

    return if (selectedDateAndTime.timeOfDeliveryType == TimeOfDelivery.ON_TIME ||
      selectedDateAndTime.isInterval) {
      time
    } else {
      "closest"
    }
  }

  private var userComment: String? = null

  fun setUserComment(comment: String?) {
    userComment = comment
  }

  /**
   * Blocks ordering while the basket is loading or after a silent error. While an order is being
   * created and not yet finished, a tap does nothing.
   */
  fun createOrder() {
    if (!basketReady) {
      viewState.showMessage(R.string.not_all_data_was_loaded)
      return
    }

    if (silentErrorWasCaused) {
      viewState.errorCaused(true)
      return
    }

    if (!orderIsCreatingNow && !orderIsCreated) {
      showComplementsBeforeOrder()
    } else if (orderIsCreated) {
      viewState.showMessage(R.string.order_already_created)
    }
  }

  /**
   * Signals the shared component before checking, so other screens see the attempt even when
   * buildModel fails. A failed check logs an unsuccessful checkout. The flag is set before
   * launching.
   */
  private fun showComplementsBeforeOrder() {
    viewState.errorCaused(false)

    //notify checkout component that user tried to checkout
    checkoutComponent.onTrymakeOrder.obj = Unit

    val model = buildModel()

    if (model == null) {
      logOrderCheckout(false)
      return
    }

    orderIsCreatingNow = true
    launchUI {
      showComplementsBeforeOrder(model)
    }.invokeOnCompletion { }
  }

  fun logOrderCheckout(success: Boolean) {
    interactor.metric.orderCheckoutPressed(
      success,
      paymentMethodSelection?.paymentMethodId,
      basketInfo?.price ?: 0F
    )
  }

  /**
   * The completion handler clears orderIsCreatingNow whether the coroutine succeeds, fails or is
   * cancelled.
   */
  fun makerOrder(checkoutModel: CheckoutData) {
    orderIsCreatingNow = true

    launchUI {
      try {
        val result = interactor.orderCheckout(checkoutModel.checkoutModel, checkoutModel.deliveryInfo)
        handleOrderResult(result)
      } catch (e: Exception) {
        orderCheckoutFailed(e)
      }
    }.invokeOnCompletion {
      orderIsCreatingNow = false
    }
  }

  private fun handleOrderResult(checkoutResult: CheckoutResult) {
    orderIsCreated = true
    orderFinishedSuccessfully(checkoutResult.order_id)
  }

  /**
   * Logs the failure and lets the view show the exception. The view's callback then marks the
   * error on screen and reports it.
   */
  private fun orderCheckoutFailed(
    httpException: Exception
  ) {
    logOrderCheckout(false)
    orderIsCreatingNow = false
    viewState.showMessage(httpException) { _, _ ->
      orderErrorCaused(httpException)
    }
  }

  private fun orderErrorCaused(
    httpException: Throwable) {
    viewState.errorCaused(true)
    ErrorReporter.report(httpException)
  }

  private fun orderFinishedSuccessfully(order_id: Int) {
    logOrderCheckout(true)
    navigateToBasketScreenAndOpenScreen(Screens.OrderDetailsScreenNew(order_id, true))
    orderIsCreatingNow = false
  }

  /**
   * backTo(null) returns to the root of the Cicerone stack, so the checkout screens are left
   * before the new screen opens.
   */
  private fun navigateToBasketScreenAndOpenScreen(screen: SupportAppScreen) {
    router.backTo(null)
    router.navigateTo(screen)
  }

  /**
   * A null type gives the delivery label with "not selected". Delivery without an address returns
   * null text with the alert flag set. Pickup without a point shows "not selected", and a point
   * with a null address shows an empty string.
   */
  private fun stringifyAddress(
    addressModel: AddressModel?,
    pickupPointModel: PickupPointModel?,
    deliveryType: DeliveryType?): CheckoutInformationModel.Address {

    var deliveryTypeLabelRes = R.string.delivery_address

    if (deliveryType == null) {
      return CheckoutInformationModel.Address(
        getString(R.string.delivery_address),
        getString(R.string.not_selected)
      )
    }

    when (deliveryType) {
      DeliveryType.DELIVERY -> deliveryTypeLabelRes = R.string.delivery_address
      DeliveryType.PICKUP -> deliveryTypeLabelRes = R.string.pickup_address
    }

    var address: String? = null
    when (deliveryType) {
      DeliveryType.DELIVERY -> if (addressModel == null) {
        val address1 = CheckoutInformationModel.Address(getString(deliveryTypeLabelRes), null)
        address1.showAddressAlertMessage = true
        return address1
      } else {
        address = addressModel.stringifyAddressShort(DaggerUtils.appComponent.stringProvider())
      }
      DeliveryType.PICKUP -> if (pickupPointModel != null) {
        address = pickupPointModel.address ?: ""
      }
    }

    return CheckoutInformationModel.Address(
      getString(deliveryTypeLabelRes),
      address ?: getString(R.string.not_selected))
  }

  private fun getString(id: Int) = stringProvider.getString(id)

  /**
   * Bonuses times the rate may not exceed half the basket price.
   */
  private val MAX_SUM_OF_BONUS_TO_PAY = 0.5F

  fun onTermsOfUserClicked() {
    openTermsOfUse()
  }

  /**
   * The link comes from the saved currency settings. A missing link or a parse failure does
   * nothing.
   */
  private fun openTermsOfUse() {
    val linkToTermsOfUsage = interactor.preferencesRepository.getCurrency()?.linkToTermsOfUsage
    if (linkToTermsOfUsage == null) return

    val parsedLink: Uri
    try {
      parsedLink = Uri.parse(linkToTermsOfUsage)
    } catch (e: Exception) {
      return
    }

    viewState.openBrowser(parsedLink)
  }

  /**
   * A null comment is passed to the comment screen as an empty string.
   */
  fun onAddCommentButtonClicked() {
    viewState.navigateToCommentScreen(userComment ?: "")
  }

  /**
   * Pairs the order request with the delivery info it was checked against. Both are passed to
   * orderCheckout.
   */
  class CheckoutData(val deliveryInfo: DeliveryInfo,
                     val checkoutModel: CheckoutModel)
}
