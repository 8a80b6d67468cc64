/*
 * Shows the city selection screen: a searchable list of countries and their cities, an automatic
 * locate action, and an error layout with a reload button. User actions go to LocationPresenter,
 * which calls back through the LocationView methods to fill the list, show dialogs and close the
 * screen. The isResultRequired argument, set through build, picks the app bar and whether the
 * error layout offers closing the application. The screen ends either by returning a result to its
 * host activity or by starting RootActivity in a fresh task.
 */
package com.briritia.farfor.mvp.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.common.interfaces.BackButtonListener
import com.briritia.farfor.adapters.cityAdapter.CityVM
import com.briritia.farfor.adapters.cityAdapter.CountryVM
import com.briritia.farfor.adapters.cityAdapter.LocationAdapter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.fragments.MessageDialogCityNotFound
import com.briritia.farfor.fragments.MessageDialogConfirmCity
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.utils.bind
import com.briritia.farfor.utils.metric.YandexMetricaHelper

import kotlinx.android.synthetic.main.fragment_select_city.*
import kotlinx.android.synthetic.main.fragment_select_city.view.*

import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class LocationFragment : BaseMvpFragment(), LocationView, IPermissionAwaiter, BackButtonListener {

    init {
        popoupEnabled = false
    }

    private val metric = DaggerUtils.appComponent.provideMetricRepository()

    /**
     * The lambda reads presenter only when a city is tapped, not while the adapter is built, so
     * the lateinit field need not be set at construction.
     */
    private val adapter = LocationAdapter().apply {
        onCitySelectCallback = {
            presenter.onCityClicked(it)
        }
    }

    @InjectPresenter
    lateinit var presenter: LocationPresenter

    fun getMetric(): YandexMetricaHelper {
        return metric
    }

    /**
     * Moxy calls this to create the presenter, passing the flag read from the fragment arguments.
     */
    @ProvidePresenter
    fun providePresenter(): LocationPresenter {
        return LocationPresenter(isResultRequired)
    }

    /**
     * Tracked separately so a still-set message can reappear once the error layout is hidden
     * again.
     */
    private var errorMessageVisible = false
    private var messageVisible = false

    // The message is shown only while there is no loading error
    private fun updateMessageVisibility() {
        notFoundMessage.visibleOrGone(!errorMessageVisible && messageVisible)
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_city, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showApplicationBar(false)
        myAppBar.basketIndicator.gone()

        initRecyclerView()
        showErrorWhileLoadingCityList(false)

        // When no result is required, the change-city bar is shown instead of the regular app bar.
        setupAppBar(!isResultRequired)

        searchField.setOnButtonClicked { getLocation() }
        layoutError.reloadButton.onClick {
            presenter.reload()
        }
        layoutError.closeApplicationBT.onClick { presenter.onCloseApplicationButtonClicked() }
        closeBT.onClick { presenter.onBackClicked() }
        // Closing the application is offered from the error layout only when a result is required.
        layoutError.closeApplicationBT.visibleOrGone(isResultRequired)
    }

    private fun setupAppBar(isChange: Boolean) {
        chaneCityAppBar.visibleOrGone(isChange)
        myAppBar.visibleOrGone(!isChange)
    }

    /**
     * Under any other host activity the safe cast gives null and the search button does nothing.
     */
    private fun getLocation() {
        (activity as? LocationFragmentActivity)?.checkPermission()
    }

    fun initRecyclerView() {
        with(citiesRV) {
            adapter = this@LocationFragment.adapter
            layoutManager = LinearLayoutManager(this@LocationFragment.context)
        }
    }

    /**
     * Flattens countries into one list, each country followed by its cities; countries A with a1,
     * a2 and B with b1 give A, a1, a2, B, b1.
     */
    override fun showCities(list: List<CountryVM>) {
        adapter.insertData(mutableListOf<Any>().also { data ->
            list.forEach {
                data.add(it)
                data.addAll(it.cities)
            }
        })
    }

    override fun autoLocateProgressBarVisible(visible: Boolean) {
        searchField.showProgress = visible
    }

    override fun onPermissionResult(success: Boolean) {
        presenter.autoSearch(success)
    }

    override fun showMessageCityNotFound(callBackK: (retrySearch: Boolean) -> Unit) {
        // Requires an attached fragment, since context is forced non-null; the dialog is shown
        // only if build returns one, and the user's choice goes to callBackK.
        MessageDialogCityNotFound(context!!)
                .build(
                        getString(R.string.error_while_recognize_city),
                        R.string.try_find_city_again,
                        R.string.select_from_list
                ) { callBackK(it) }?.show()
    }

    override fun confirmCity(c: CityVM, callBackK: (result: Boolean) -> Unit) {
        metric.cityPopupShowed()
        MessageDialogConfirmCity(context!!).build(
                getString(R.string.city_confirmation_header),
                getString(R.string.city_confirmation_city_name, c.name),
                R.string.ok,
                R.string.no
        ) { callBackK(it) }?.show()

    }

    /**
     * A null message hides the text; a non-null one is shown unless the error layout is up.
     */
    override fun setMessageText(message: String?) {
        notFoundMessage.text = message
        messageVisible = message != null
        updateMessageVisibility()
    }

    override fun rebind() {
        searchField.bind(presenter.search)
    }

    override fun drawGreenArrowInSearchField(draw: Boolean) {
        if (draw) searchField.leftDrawable =
                ContextCompat.getDrawable(context!!, R.drawable.arrow_green_small)
        else searchField.leftDrawable = searchField.defaultSearch
    }

    override fun finishWithSuccess() {
        finishWithResult(Activity.RESULT_OK)
    }

    /**
     * Sets an empty result intent with the given status on the host activity and closes it; needs
     * an attached fragment.
     */
    private fun finishWithResult(status: Int) {
        val returnIntent = Intent()
        activity!!.setResult(status, returnIntent)
        activity!!.finish()
    }

    override fun openRootActivity() {
        // The flags clear the existing task so RootActivity starts as the only activity in a new
        // one.
        startActivity(
                Intent(context!!, RootActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        // Always consumes the back press and leaves the next step to the presenter.
        return true
    }

    override fun showErrorWhileLoadingCityList(show: Boolean) {
        // Error layout and list are mutually exclusive, and the flag update hides or restores the
        // not-found message.
        errorLayoutWrapper.visibleOrGone(show)
        recyclerViewWrapper.visibleOrGone(!show)
        errorMessageVisible = show
        updateMessageVisibility()
    }

    override fun closeApplication() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    companion object {
        val RESULT_IS_REQUIRED = "RESULT_IS_REQUIRED"

        /**
         * Stores the flag in the arguments bundle so it survives the fragment being recreated.
         */
        fun build(restultIsRequired: Boolean): LocationFragment {
            return LocationFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean(RESULT_IS_REQUIRED, restultIsRequired)
                }
            }
        }
    }

    /**
     * Arguments are forced non-null, so an instance not created through build throws here.
     */
    private val isResultRequired: Boolean get() = arguments!!.getBoolean(RESULT_IS_REQUIRED)
}
