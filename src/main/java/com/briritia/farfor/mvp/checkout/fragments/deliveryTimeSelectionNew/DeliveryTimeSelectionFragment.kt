/*
 * Runs the checkout delivery-time screen: a two-tab switch between closest delivery and a chosen
 * date and time, read-only date and time fields, a two-column grid of extra time variants, and
 * info, warning and error texts. Every user action (tab switch, field tap, dialog pick, grid
 * click) goes to the presenter. The presenter answers through the view methods below, which set
 * the texts, open the dialogs and switch the three progress wrappers between content, spinner and
 * hidden. The final selection is passed up to the parent fragment when that parent implements
 * DeliveryTimeCallbackListener.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.briritia.farfor.adapters.SpacesItemDecoration
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter.TimeViewModel
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter.TimesAdapter
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.DeliveryInfoMessage
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.SelectedDateTime
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.ViewVisibility
import com.briritia.farfor.mvp.checkout.model.TimeOfDelivery
import com.briritia.farfor.utils.CheckableDialog
import com.briritia.farfor.utils.model.time.MyDate
import com.briritia.farfor.utils.view.DatePickerDialogWrapper
import com.briritia.farfor.utils.view.ProgressableLinearLayout
import com.briritia.farfor.utils.view.TabSwitchView
import kotlinx.android.synthetic.main.layout_checkout_delivery_time.*
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class DeliveryTimeSelectionFragment : MvpAppCompatFragment(), DeliveryTimeSelectionInterface, DeliveryTimeSelectionView {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.layout_checkout_delivery_time, container, false)

    /**
     * The adapter exists from construction, but its click lambda reads presenter only when a
     * variant is clicked, by which time injection has set the lateinit field.
     */
    private val timesAdapter: TimesAdapter = TimesAdapter().apply {
        onClick = {
            presenter.onVariantSelected(it)
        }
    }

    @InjectPresenter
    lateinit var presenter: DeliveryTimeSelectionPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fields are read-only, and the clear button reopens the picker instead of clearing,
        // so their values change only through presenter dialogs and setDate/showTime.
        dateTV.isEditable = false
        dateTV.editText.setOnClickListener { openDateSelection() }
        dateTV.onClearButtonClicked = { openDateSelection() }
        timeTV.isEditable = false
        timeTV.editText.onClick { openTimeSelection() }
        timeTV.onClearButtonClicked = { openTimeSelection() }
        // This reads presenter.timeOfDeliverySelection through getTabSelection, so it needs the
        // presenter to be injected before onViewCreated.
        setupTimeModeSelector(timeModeSelectorView)

        // getDimension returns a float and toInt truncates it, so 12.75 becomes 12 pixels.
        val additionalDecoration = SpacesItemDecoration(0, context!!.resources.getDimension(R.dimen.list_space_top_and_bottom).toInt())
        additionalTimesRV.apply {
            adapter = timesAdapter
            // The grid has two columns, so six variants fill three rows.
            layoutManager = GridLayoutManager(this@DeliveryTimeSelectionFragment.context, 2)
            isNestedScrollingEnabled = false
            addItemDecoration(additionalDecoration)
        }
    }

    override fun showTimesDialog(list: List<TimeViewModel>) {
        showDialog(list)
    }

    private fun showDialog(list: List<TimeViewModel>) {
        // The fragment keeps no time of its own; the picked item goes straight to
        // presenter.onTimeChanged.
        CheckableDialog<TimeViewModel>(context!!).showDialog(getString(R.string.select_time_dialog_title), list) {
            presenter.onTimeChanged(it)
        }
    }

    /**
     * Tab ids are TimeOfDelivery ordinals. A null selection falls back to CLOSEST, so a fresh
     * presenter opens on the "as soon as possible" tab.
     */
    private fun getTabSelection() = (presenter.timeOfDeliverySelection.obj?.ordinal
            ?: TimeOfDelivery.CLOSEST.ordinal)


    private fun setupTimeModeSelector(tabView: TabSwitchView) {
        val timeButton = TabSwitchView.Button(TimeOfDelivery.ON_TIME.ordinal, getString(R.string.date_and_time))
        // Buttons use ordinals as ids, so onSelect maps an id back with values().find. An id
        // matching no constant stores null, which getTabSelection reads as CLOSEST.
        tabView.setButtons(listOf(TabSwitchView.Button(TimeOfDelivery.CLOSEST.ordinal, getString(R.string.as_soon_as_possible)), timeButton), getTabSelection())
        tabView.onSelect = { id ->
            presenter.timeOfDeliverySelection.obj = TimeOfDelivery.values().find { id == it.ordinal }
        }
        tabView.setSelection(getTabSelection())
    }

    private fun openTimeSelection() {
        presenter.onTimeTextViewClicked()
    }

    private fun openDateSelection() {
        presenter.showDateDialog()
    }

    override fun showDateDialog(myDate: MyDate) {
        // activity!! throws if the fragment is detached. The chosen date goes only to
        // presenter.onDateSelected.
        DatePickerDialogWrapper(activity!!.supportFragmentManager, object : DatePickerDialogWrapper.OnDateSelected {
            override fun onNewDateSelected(date: MyDate) {
                presenter.onDateSelected(date)
            }
        }).showDateDialog(myDate)
    }

    override fun showTime(time: String) {
        timeTV.text = time
    }

    /**
     * This is the lighter of the two disabled states; setTimeEnabledCompletly sets the separate
     * disabled flag. Both invert the incoming boolean.
     */
    override fun setTimeEnabledLight(timeEnabled: Boolean) {
        timeTV.disableLight = !timeEnabled
    }

    override fun setTimeEnabledCompletly(timeEnabled: Boolean) {
        timeTV.disabled = !timeEnabled
    }

    override fun setDeliveryInfoMessage(deliveryInfoMessage: DeliveryInfoMessage) {
        delivery_at_text_view.text = deliveryInfoMessage.mainText
        delivery_at_time_additional_text.text = deliveryInfoMessage.additionalText
    }

    /**
     * A null or empty message hides the view. A null message also clears the text to "", so no
     * stale warning stays behind.
     */
    override fun setWarningText(message: String?) {
        warningTextView.text = message ?: ""
        warningTextView.visibleOrGone(message.isNullOrEmpty().not())
    }

    override fun setDeliveryInfoMessageVisibility(visible: ViewVisibility) {
        setVisibilityOfProgressWrapper(deliveryTimeProgressBarWrapper, visible)
    }

    override fun setAdditionalTimesVisibility(visible: ViewVisibility) {
        setVisibilityOfProgressWrapper(additionalTimesProgressBarLayout, visible)
    }

    override fun setAdditionalTimesData(times: List<TimeViewModel>) {
        timesAdapter.insertData(times)
    }

    override fun setErrorMessage(message: String?) {
        errorMessageTV.text = message ?: ""
        errorMessageTV.visibleOrGone(message.isNullOrEmpty().not())
    }

    override fun setVisibilityOfTimeModeSelector(show: Boolean) {
        timeModeSelectorView.visibleOrGone(show)
    }

    override fun showDateAndTimeInputs(visible: ViewVisibility) {
        setVisibilityOfProgressWrapper(dateAndTimeProgressWrapper, visible)
    }

    override fun setDate(date: String) {
        dateTV.text = date
    }

    /**
     * The address is not stored here; it is handed straight to the presenter.
     */
    override fun setAddress(address: AddressOfOrderIds?) {
        presenter.setAddress(address)
    }

    /**
     * VISIBLE shows the wrapper without a spinner and PROGRESS_BAR shows it with one. INVISIBLE
     * hides the wrapper and leaves showProgress unchanged, so the spinner state comes back when it
     * is shown again.
     */
    private fun setVisibilityOfProgressWrapper(view: ProgressableLinearLayout, visible: ViewVisibility) {
        when (visible) {
            ViewVisibility.VISIBLE -> {
                view.visibleOrGone(true)
                view.showProgress = false
            }
            ViewVisibility.PROGRESS_BAR -> {
                view.visibleOrGone(true)
                view.showProgress = true
            }
            ViewVisibility.INVISIBLE -> {
                view.visibleOrGone(false)

            }
        }
    }

    override fun setWarningTextColorRed(set: Boolean) {
        // true gives red_light; false restores the color resource the view reports as its default.
        val colorId = if (set) R.color.red_light else warningTextView.getDefaultTextColorRes()

        warningTextView.setTextColorRes(colorId)
    }

    /**
     * The safe cast means that with no parent, or a parent that is not a
     * DeliveryTimeCallbackListener, the selection reaches no one.
     */
    override fun onNewDateAndTimeSelected(timeAndDateTime: SelectedDateTime?) {
        (parentFragment as? DeliveryTimeCallbackListener)?.onTimeSelected(timeAndDateTime)
    }
}
