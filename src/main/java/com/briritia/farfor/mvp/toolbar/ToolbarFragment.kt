/*
 * Shows the application bar as an MVP view of ToolbarPresenter: the presenter supplies the bar
 * model and chat visibility, while the fragment wires click listeners once its view exists. Basket
 * taps go to an optional callback or to the root activity's navigation fragment, and also to the
 * presenter whenever a current screen is found. Phone and city taps log a metric through the
 * presenter before acting. City selection uses the parent fragment's router when there is one, and
 * otherwise starts a new activity.
 */
package com.briritia.farfor.mvp.toolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.common.pelmetia.extension.showToastMessage
import com.briritia.common.interfaces.RouterProvider
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.ApplicationBarModel
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.utils.setUpApplicationBar

import io.jaldafen.android.Carrot

import me.pelmetia.extension.getApplicationScreen
import me.pelmetia.extension.launchPhone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R
import ru.terrakok.cicerone.Router

class ToolbarFragment : MvpAppCompatFragment(), ToolbarView {

    @InjectPresenter
    lateinit var presenter: ToolbarPresenter

    @ProvidePresenter
    fun providePresenter() = ToolbarPresenter()

    /**
     * Inflates with a context cloned from the hosting activity, so the layout resolves its
     * resources and theme from the activity; the view is not attached to the container here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.cloneInContext(activity).inflate(R.layout.fragment_application_bar, container, false)


    override fun setChatEnabled(enabled: Boolean) {
        view!!.findViewById<ImageView>(R.id.chatButton).visibleOrGone(enabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    fun onBasketClicked() {
        getApplicationScreen()?.also { screen ->
            presenter.onBasketClicked(screen)
        }
    }

    /**
     * Optional basket handler set by the host; when it is non-null it replaces navigation through
     * RootActivity.
     */
    var onBasketClicked : (() -> Unit)? = null

    private fun initListeners() {
        view!!.findViewById<View>(R.id.basketIndicator).onClick {

            val activity = activity

            // is used as callback instead of cicero from activity
            if (onBasketClicked != null) {
                onBasketClicked?.invoke()
            } else if (activity is RootActivity) {

                activity.getNavigationFragment()?.run {
                    navigateToBasket()
                }
            }

            // This resolves to the member function, not the property, so the presenter hears about
            // the tap whichever branch above ran.
            onBasketClicked()
        }

        view!!.findViewById<ImageView>(R.id.phoneButton).onClick {
            presenter.metric.phoneCallPressed(getApplicationScreen())
            launchPhone()
        }

        view!!.findViewById<LinearLayout>(R.id.locationWrapper).onClick {
            presenter.metric.chooseCityPressed(getApplicationScreen())
            launchLocationScreen()
        }

        view!!.findViewById<ImageView>(R.id.chatButton).onClick {
            launchChat()
        }
    }

    private fun launchChat() {
        Carrot.openChat(context!!)
    }

    private fun launchLocationScreen() {
        // A null router skips navigateTo, and the elvis then starts LocationScreen as an activity
        // instead; both paths pass the same false argument.
        getRouter()?.navigateTo(Screens.LocationScreen(false))
                ?: startActivity(Screens.LocationScreen(false).getActivityIntent(context!!))
    }

    fun getRouter(): Router? {
        return (parentFragment as? RouterProvider)?.router
    }

    override fun setupApplicationBar(applicationBarModel: ApplicationBarModel) {
        view!!.setUpApplicationBar(applicationBarModel)
    }

    fun launchPhone() {
        // The phone number comes from the stored city info; a missing city or an empty number
        // shows an error toast instead of dialling.
        val phone = DaggerUtils.appComponent.providePreferencesRepository().readCityInfo()?.phone
        if (phone.isNullOrEmpty()) {
            showToastMessage(getString(R.string.error_no_city_info))
        } else {
            context!!.launchPhone(phone)
        }
    }
}
