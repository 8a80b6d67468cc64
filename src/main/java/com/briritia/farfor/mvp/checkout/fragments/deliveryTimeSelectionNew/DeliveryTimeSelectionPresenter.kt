/*
 * Drives the checkout step where the user picks when an order is delivered or picked up. It reacts
 * to the address, the date and the CLOSEST/ON_TIME choice, loads data through the interactor and
 * pushes the results to the view. Each of those inputs calls reload. Reload clears the time list
 * and the delivery info, then either requests delivery data straight away for CLOSEST or loads the
 * times for the selected date. Picking a time requests delivery data for that time. If the
 * response has no variants, its delivery moment becomes the selection at once; otherwise the
 * variants are offered as additional times and picking one builds the selection. Items carry their
 * source objects in TimeViewModel.tags under the four tag keys, and each load cancels the earlier
 * job of its kind so that only the newest response is applied.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.delivery.DeliveryTimeVariantDtoIn
import com.briritia.farfor.models.delivery.DeliveryTypeNew
import com.briritia.farfor.models.delivery.models.VariantTimeModel
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter.TimeViewModel
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers.ComboBoxListHelper
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers.DateAndTimeVisibility
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers.TimeEnableStatus
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers.TimeSelectionUtils
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers.WarningTextHelper
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.DeliveryInfoMessage
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.DeliveryInfoVM
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.SelectedDateTime
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.ViewVisibility
import com.briritia.farfor.mvp.checkout.model.TimeOfDelivery
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.model.time.DateAndTime
import com.briritia.farfor.utils.model.time.MyDate
import com.briritia.farfor.utils.model.time.MyTime
import com.briritia.farfor.utils.parseSafe
import com.briritia.farfor.utils.stringProvider.StringProvider

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import me.pelmetia.extension.launchUI

import ru.farfor.R

@InjectViewState
class DeliveryTimeSelectionPresenter : MvpPresenter<DeliveryTimeSelectionView>() {
    private val stringProvider: StringProvider = DaggerUtils.appComponent.stringProvider()
    /**
     * Keys into TimeViewModel.tags: TIME_TAG holds a DeliveryTimeVariantDtoIn, VARIANT_TAG a
     * VariantTimeModel, ADDRESS_TAG the address and DATE_TAG the date the item was loaded for; the
     * casts in onTimeChanged and onVariantSelected depend on these pairings.
     */
    private val TIME_TAG: Int = 1
    private val VARIANT_TAG: Int = 2
    private val ADDRESS_TAG: Int = 3
    private val DATE_TAG: Int = 4
    private val interactor = DeliveryTimeSelectionInteractor()
    /**
     * Starts as CLOSEST; the subscription in init turns every non-null change into
     * onTimeMethodChanged and so into a reload.
     */
    val timeOfDeliverySelection = ObservableObject<TimeOfDelivery?>(TimeOfDelivery.CLOSEST)
    /**
     * Holds the main time list loaded for ON_TIME; the capacity variants returned with delivery
     * data are kept separately below.
     */
    private val times = ComboBoxListHelper<TimeViewModel>()

    /**
     * Assigning its list fires onListChanged, which the init subscription routes to
     * showAdditionalTimes to show or hide the extra choices.
     */
    private val timesVariantsForCapacity = ComboBoxListHelper<TimeViewModel>()

    private val warningText: WarningTextHelper = WarmintTextHelperImp()

    private var selectedVariant: VariantTimeModel? = null

    private val dateAndTimeVisibilityManager = DateAndTimeVisibility{getViewState().showDateAndTimeInputs(it)}

    private val timeEnabledStatus = TimeEnableStatus { getViewState().setTimeEnabledLight(it) }

    private var address: AddressOfOrderIds? = null

    /**
     * Stays false until setAddress is first called, so a reload before any address is given shows
     * no error; after that, a null address shows the no-address message.
     */
    private var addressWasSelected = false

    private var deliveryInfoVM: DeliveryInfoVM? = null

    private var errorMessage: String? = null

    private var selectedDateAndTime: SelectedDateTime? = null

    /**
     * The selection and the error text are only changed through these setters, so the view always
     * mirrors the stored value.
     */
    private fun setSelectedDateAndTime(value: SelectedDateTime?) {
        this.selectedDateAndTime = value
        viewState.onNewDateAndTimeSelected(value)
    }

    private fun setErrorMessage(value: String?) {
        errorMessage = value
        viewState.setErrorMessage(value)
    }

    init {
        timeOfDeliverySelection.subcribe { timeMethod ->
            if (timeMethod!=null)
            onTimeMethodChanged(timeMethod)
        }

        timesVariantsForCapacity.onListChanged.subcribe { v ->
            showAdditionalTimes(v?.sender?.list)
        }


    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        TimeSelectionUtils.test()
        setDate(getInitialDate())
    }

    fun setAddress(address: AddressOfOrderIds?) {
        // Reloading is skipped only when both addresses are non-null and equal; passing null twice
        // still reloads and so shows the no-address message again.
        val sameAddressSelected = address != null && this.address != null && this.address == address
        addressWasSelected = true
        this.address = address
        if (!sameAddressSelected)
        {
            reload(false)
        }
    }

    fun onDateSelected(date: MyDate) {
        setDate(date)
    }

    private fun setDate(date: MyDate) {
        // Stored before reload so that startLoadTimes reads the new date.
        selectedDate = date
        val userSelectedDate = convertToUserDate(date)
        viewState.setDate(userSelectedDate)
        reload(true)
    }

    private fun resetDeliveryInfo() {
        setSelectedVariant(null)
        setSelectedDateAndTime(null)
        setDeliveryInfo(null)
    }

    private fun showNoAddressMessage() {
        setErrorMessage(stringProvider.getString(R.string.no_delivery_address_error_message))
        viewState.setVisibilityOfTimeModeSelector(false)
        dateAndTimeVisibilityManager.addressNotSelectedError = true
    }

    private fun clearError() {
        setErrorMessage(null)
        dateAndTimeVisibilityManager.addressNotSelectedError = false
        viewState.setVisibilityOfTimeModeSelector(true)
    }

    /**
     * One job per kind of request; starting a new request of a kind cancels the previous job of
     * that kind, so a stale response is never applied.
     */
    private var timeLoadingJob: Job? = null
    private var delivertyDataJob: Job? = null

    private fun startLoadTimes(selectedDate: MyDate, address: AddressOfOrderIds, showProgressBar: Boolean) {
        timeLoadingJob?.cancel()
        timeLoadingJob = load(TimeVariantsProgressBar(showProgressBar)) {
            val times = loadTimes(selectedDate, address)
            setTimes(times)
        }
    }



    /**
     * onStop runs only when the block finishes. A job replaced by a newer request is cancelled and
     * calls neither onError nor onStop, even when its request fails after it was replaced.
     */
    private fun load(callback: LoadWithProgress, block: suspend CoroutineScope.()->Unit) = launchUI {
        try {
            callback.onStart()
            block()
            callback.onStop()
        } catch (e: Exception) {
            // A failure that arrives after cancellation is dropped, so a replaced request cannot
            // overwrite the screen with its error.
            if (e !is CancellationException && isActive)
                callback.onError(e)
        }
    }

    private fun loadDeliveryData(address: AddressOfOrderIds, timeValue: String?, timeType: TimeOfDelivery) {
        // When the previous info had no variants, the additional-times area is hidden during
        // loading rather than replaced by a progress bar.
        val hideTimes = deliveryInfoVM?.timesToSelect.isNullOrEmpty()
        delivertyDataJob?.cancel()
        delivertyDataJob = load(DeliveryInfoProgressBar(hideTimes)) {

            val deliveryInfoVM = getDeliveryAtData(address, timeValue, timeType)
            setDeliveryInfo(deliveryInfoVM)

        }
    }

    private fun setDeliveryInfo(deliveryInfoVM: DeliveryInfoVM?)
    {
        this.deliveryInfoVM = deliveryInfoVM

        val address = this.address
        var selectedDateAndTime: SelectedDateTime? = null
        // A selection is built only when no variant has to be chosen; with NEED_SELECT_VARIANT it
        // stays null until setSelectedVariant builds one.
        if (deliveryInfoVM != null && deliveryInfoVM.typeOfCapacity == DeliveryInfoVM.TypeOfCapacity.SELECTED_TIME_IS_NORMAL && address != null)
        {
            val deliveryDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parseSafe(deliveryInfoVM.deliveryAt)
            // If parseSafe yields null, the selection is still built with deliveryAt as text but
            // with no parsed time.
            val deliveryTime = deliveryDate?.let{DateAndTime.build(it)}
            selectedDateAndTime = SelectedDateTime(
                    deliveryInfoVM.deliveryAt,
                    deliveryInfoVM.capacityId,
                    deliveryTime,
                    timeOfDeliverySelection.obj!!,
                    deliveryInfoVM.isInterval ?: false,
                    address.deliveryType
            )
        }

        setSelectedDateAndTime(selectedDateAndTime)

        showDeliveryInfo(deliveryInfoVM)

    }

    private fun showDeliveryInfo(deliveryInfoVM: DeliveryInfoVM?) {

        showDeliveryInfoMessage(deliveryInfoVM?.deliveryInfoMessage)
        // A null or empty list hides the additional times through the onListChanged subscription.
        timesVariantsForCapacity.list = deliveryInfoVM?.timesToSelect
        warningText.text = deliveryInfoVM?.warning
    }

    private fun showAdditionalTimes(timesVariants: List<TimeViewModel>?) {
        if (timesVariants.isNullOrEmpty()) {
            viewState.setAdditionalTimesVisibility(ViewVisibility.INVISIBLE)
        }
        else {
            viewState.setAdditionalTimesVisibility(ViewVisibility.VISIBLE)
            viewState.setAdditionalTimesData(timesVariants)
        }
    }

    fun onVariantSelected(timeViewModel: TimeViewModel) {
        timesVariantsForCapacity.select(timeViewModel)
        timeEnabledStatus.variantSelectd = true
        // The flag is set even when the item has no VARIANT_TAG; in that case the stored variant
        // stays as it was.
        timeViewModel.tags[VARIANT_TAG]?.let { setSelectedVariant(it as VariantTimeModel) }
    }

    private fun setSelectedVariant(variant: VariantTimeModel?)
    {
        selectedVariant = variant
        timeEnabledStatus.variantSelectd = variant != null
        val timeOfDelivery = timeOfDeliverySelection.obj
        val address = this.address
        // Only meaningful when the current response asked for a variant; passing null just clears
        // the variant and its enabled flag.
        if (variant != null
                && deliveryInfoVM != null
                && timeOfDelivery != null
                && address != null
                && deliveryInfoVM?.typeOfCapacity == DeliveryInfoVM.TypeOfCapacity.NEED_SELECT_VARIANT)
        {
            // The variant's own text and message replace the general delivery info message.
            showDeliveryInfoMessage(DeliveryInfoMessage(variant.deliveryAtText, variant.message))
            // For example, a variant whose deliveryAt does not parse still yields a selection,
            // with a null parsed time and its capacity id.
            val deliveryTime = DateTimeParser.dateFormat.parseSafe(variant.deliveryAt)?.let{DateAndTime.build(it)}
            val capacity = variant.capacity
            val t = SelectedDateTime(
                    variant.deliveryAt,
                    capacity?.id,
                    deliveryTime,
                    timeOfDelivery,
                    capacity?.isInterval ?: false,
                    address.deliveryType
            )
            setSelectedDateAndTime(t)
        }


    }

    private fun showDeliveryInfoMessage(deliveryInfoMessage: DeliveryInfoMessage?) {
        if (deliveryInfoMessage == null)
            viewState.setDeliveryInfoMessageVisibility(ViewVisibility.INVISIBLE)
        else {
            viewState.setDeliveryInfoMessageVisibility(ViewVisibility.VISIBLE)
            viewState.setDeliveryInfoMessage(deliveryInfoMessage)
        }
    }

    private fun setTimes(times: List<TimeViewModel>?) {
            // Records whether the list is empty before the list is assigned, so the enabled state
            // is already current when the selection is cleared.
            timeEnabledStatus.timesListIsEmpty = times.isNullOrEmpty()

            this.times.list = times

            // Clears any previous time choice, resets the delivery info and puts the placeholder
            // text back, because the old choice may not exist in the new list.
            onTimeChanged(null)

            if (times.isNullOrEmpty())
                handleEmptyList()
   }

    private fun handleEmptyList() {
        timeEnabledStatus.timesListIsEmpty = true
    }

    private fun onTimeMethodChanged(timeOfDelivery: TimeOfDelivery) {
        updateTimeIsEmptyWisibility()
        reload(false)
        // Date and time inputs are enabled only for ON_TIME; CLOSEST uses the earliest delivery
        // from the server.
        dateAndTimeVisibilityManager.timeAndDateSelectinEnabled = timeOfDelivery == TimeOfDelivery.ON_TIME
    }

    private fun reload(dateIsChanged: Boolean) {
        val address = address
        val timeOfDelivery = timeOfDeliverySelection.obj
        val selectedDate = selectedDate

        // Stale times and delivery info are cleared first, so nothing from the earlier address,
        // date or mode stays visible while loading or after an error.
        setTimes(null)
        resetDeliveryInfo()
        if (address == null) {
            if (addressWasSelected)
                showNoAddressMessage()
            return
        }
        else
        {
            clearError()
            if (timeOfDelivery == TimeOfDelivery.CLOSEST) {
                // A cancelled time load never reaches onStop, so its progress bar and loading flag
                // are turned off here by hand.
                timeLoadingJob?.cancel()
                dateAndTimeVisibilityManager.showProgressBar = false
                timeEnabledStatus.timeLoadingNow = false
                // CLOSEST sends no time value; the server response alone decides the delivery
                // moment or its variants.
                loadDeliveryData(address, null, TimeOfDelivery.CLOSEST)
            }
            else {
                // a changed date reloads the times without the progress bar
                startLoadTimes(selectedDate, address, !dateIsChanged)
            }
        }
    }

    private fun showSelectTimeMessage(show: Boolean, currentDelivertType: DeliveryTypeNew?) {
        warningText.enterTime = show
        warningText.currentDeliveryType = currentDelivertType
    }

    fun onTimeChanged(it: TimeViewModel?)
    {
        times.select(it)

        resetDeliveryInfo()

        if (it!=null)
        {
            // These casts assume the item came from loadTimes, which sets both tags; any other
            // item would throw here.
            val time = it.tags[TIME_TAG] as DeliveryTimeVariantDtoIn
            val address = it.tags[ADDRESS_TAG] as AddressOfOrderIds
            setTime(time)

            // Delivery data is requested for the chosen time and the item's own address, not for
            // this.address.
            loadDeliveryData(address, time.value, TimeOfDelivery.ON_TIME)
        }
        else {
            setTime(null)
        }

        showTimeToUser(it)
    }

    private var selectedTimeMain: DeliveryTimeVariantDtoIn? = null

    private fun setTime(timeModel: DeliveryTimeVariantDtoIn?) {
        selectedTimeMain = timeModel
        updateTimeIsEmptyWisibility()
    }


    private fun updateTimeIsEmptyWisibility() {
        // The "please select time" warning is wanted only in ON_TIME mode while no time is chosen;
        // the helper picks the delivery or pickup wording from the delivery type.
        val show = timeOfDeliverySelection.obj == TimeOfDelivery.ON_TIME && selectedTimeMain == null
        showSelectTimeMessage(show, address?.deliveryType)
    }

    private fun showTimeToUser(it: TimeViewModel?) {
        if (it == null) {
            viewState.showTime(stringProvider.getString(R.string.time))
        }
        else
            viewState.showTime(it.time)
    }

    /**
     * Set at construction; onFirstViewAttach computes it again through setDate, which also starts
     * the first reload.
     */
    private var selectedDate: MyDate = getInitialDate()

    private fun getInitialDate(): MyDate {
        val calendar = Calendar.getInstance()
        val dateNow = calendar.time
        val initialDateLocal = MyDate.build(dateNow)
        val initialTimeLocal = MyTime.build(dateNow)
        // The device's current date and time go into TimeSelectionUtils, which gives the
        // server-side date used for requests.
        return TimeSelectionUtils.convertUserDateToServerDate(initialDateLocal, initialTimeLocal)
    }

    /**
     * Runs the request on the IO dispatcher and turns the response into a DeliveryInfoVM; the
     * caller applies it back in load's coroutine.
     */
    internal suspend fun getDeliveryAtData(address: AddressOfOrderIds, timeValue: String?, timeType: TimeOfDelivery): DeliveryInfoVM = withContext(Dispatchers.IO) {
        val dataModel = interactor.getDeliveryAtData(address, timeValue, timeType)
        val warning = dataModel.warning
        val message = dataModel.message

        val infoMessage = dataModel.deliveryAtText.let {
            // An info message exists when at least one of the text and the message is non-null;
            // when both are null the message area is hidden.
            if (it != null || message != null)
                DeliveryInfoMessage(it, message)
            else
                null
        }

        SafeLog.d("MESSAGE_DELIVERY", infoMessage.toString())
        // Logs "NoCapacity" when the response has no capacity.
        SafeLog.d("MESSAGE_DELIVERY", "Capacity: ${dataModel.capacity?.toString().let { if (it!=null) it else "NoCapacity" }}")

        val modelVariants = dataModel.variants
        // Each variant becomes a selectable item that carries the VariantTimeModel under
        // VARIANT_TAG for onVariantSelected.
        val timeListVM = modelVariants?.map { timeModel ->
            TimeViewModel(timeModel.itemDeliveryAtText).apply {
                tags[VARIANT_TAG] = timeModel
            }
        }
        val vm = DeliveryInfoVM(
                timeListVM,
                warning,
                infoMessage,
                if (timeListVM.isNullOrEmpty()) DeliveryInfoVM.TypeOfCapacity.SELECTED_TIME_IS_NORMAL else DeliveryInfoVM.TypeOfCapacity.NEED_SELECT_VARIANT,
                dataModel.deliveryAt,
                dataModel.capacity?.id,
                dataModel.capacity?.isInterval ?: false
        )

        return@withContext vm
    }

    internal suspend fun loadTimes(selectedDate: MyDate, address: AddressOfOrderIds) = withContext(Dispatchers.IO) {
        val items = interactor.getDeliveryTimes(address, selectedDate)
        // Each item keeps the raw time, the address and the date it was loaded for, so a later
        // pick works even if those fields have changed since.
        items.map {
            TimeViewModel(it.text).apply {
                tags[TIME_TAG] = it
                tags[ADDRESS_TAG] = address
                tags[DATE_TAG] = selectedDate
            }
        }
    }

    fun showDateDialog() {
        val selectedDate = selectedDate
        viewState.showDateDialog(selectedDate)
    }

    fun onTimeTextViewClicked()
    {
        // The dialog opens only when a non-empty list is loaded; with an empty list the tap does
        // nothing.
        if (times.list.isNullOrEmpty().not())
            viewState.showTimesDialog(times.list!!)
    }

    private fun convertToUserDate(myDate: MyDate): String {
        val javaDate = myDate.convertToDate()
        return DateTimeParser.onlyDateFormat.format(javaDate)
    }


    /**
     * Hooks that load calls around a request: onStart before it, onStop after it completes
     * normally and onError on a failure that is not a cancellation.
     */
    private interface LoadWithProgress
    {
        fun onStart()
        fun onError(e: Exception)
        fun onStop()
    }

    private inner class TimeVariantsProgressBar(val showProgressBar: Boolean): LoadWithProgress
    {

        override fun onStart() {
            if (showProgressBar)
                dateAndTimeVisibilityManager.showProgressBar = true
            timeEnabledStatus.timeLoadingNow = true

        }

        override fun onError(e: Exception)
        {
            // A server error with a message is shown inline as the screen's error text; every
            // other failure goes through the generic showMessage.
            if (e is ServerSideException && e.baseModel.error != null)
                setErrorMessage(e.baseModel.error)
            else
                viewState.showMessage(e)

            dateAndTimeVisibilityManager.showProgressBar = false
            timeEnabledStatus.timeLoadingNow = false
        }

        override fun onStop() {
            dateAndTimeVisibilityManager.showProgressBar = false
            timeEnabledStatus.timeLoadingNow = false
        }

    }

    private inner class DeliveryInfoProgressBar(val hideTimes: Boolean): LoadWithProgress
    {
        override fun onStart() {

            viewState.setDeliveryInfoMessageVisibility(ViewVisibility.PROGRESS_BAR)
            viewState.setAdditionalTimesVisibility(if (hideTimes) ViewVisibility.INVISIBLE else ViewVisibility.PROGRESS_BAR)
            // Clears the previous error, so an error from an earlier request is not left on screen
            // while new data loads.
            setErrorMessage(null)
        }

        override fun onError(e: Exception) {
            if (e is ServerSideException && e.baseModel.error != null)
                setErrorMessage(e.baseModel.error)
            else
                viewState.showMessage(e)
            viewState.setDeliveryInfoMessageVisibility(ViewVisibility.INVISIBLE)
            viewState.setAdditionalTimesVisibility(ViewVisibility.INVISIBLE)
        }

        // Nothing to undo here; setDeliveryInfo has already replaced the progress bars through
        // showDeliveryInfo.
        override fun onStop() {

        }

    }

    /**
     * Gets the delivery-time and pickup-time prompts and sends the chosen text to the view,
     * colouring it red when isEmptyTime is set.
     */
    private inner class WarmintTextHelperImp: WarningTextHelper(
            stringProvider.getString(R.string.please_select_delivety_time),
            stringProvider.getString(R.string.please_select_pickup_time)) {

        override fun showWarningText(text: String?, isEmptyTime: Boolean) {
            viewState.setWarningText(text)
            viewState.setWarningTextColorRed(isEmptyTime)
        }


    }



}
