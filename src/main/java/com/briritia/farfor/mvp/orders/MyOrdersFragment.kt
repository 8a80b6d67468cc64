/*
 * Orders-list screen that shows OrderVM rows through a list base view. Taps and refresh requests
 * go to OrdersListPresenter. When the list is empty, it shows a placeholder whose button leads to
 * the catalog tab. It also reports a metric each time it becomes visible.
 */
package com.briritia.farfor.mvp.orders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.adapters.smartAdapter.SmartAdapter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.botomNavigation.TabScreens
import com.briritia.farfor.mvp.orders.adapter.OrderAdapter
import com.briritia.farfor.mvp.orders.adapter.OrderVM
import com.briritia.farfor.mvp.profile.profileNew.base.AbstractListView
import com.briritia.farfor.utils.ItemDecorationBuilder
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.EmptyListPlaceholder

import me.pelmetia.extension.onClick

import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.ORDERS_LIST)
class MyOrdersFragment : AbstractListView<OrderVM>(), OrdersListView {

    @InjectPresenter
    lateinit var presenter: OrdersListPresenter

    /**
     * Moxy calls this to create the presenter, so the router must already be set by then.
     */
    @ProvidePresenter
    fun providePresenter() = OrdersListPresenter(router!!)

    /**
     * The click handler is wired once at construction, so every tapped row opens its order by
     * orderId.
     */
    private val adapter: OrderAdapter = OrderAdapter().apply {
        onClick = this@MyOrdersFragment::onOrderClicked
    }

    override fun getSimpleAdapter(): SmartAdapter<OrderVM> = adapter

    fun onOrderClicked(item: OrderVM) {
        presenter.openOrderScreen(item.orderId)
    }

    override fun addItemDecorationsToRecyclerView(recyclerView: RecyclerView) {
        ItemDecorationBuilder.applyItemDecoratorToRecyclerView(context!!, recyclerView)
    }

    override fun refreshData(): Boolean {
        presenter.refresh()
        // Returns true right after asking the presenter to refresh.
        return true
    }

    /**
     * The placeholder is built on bottomView rather than on parent, and its button switches to the
     * categories menu tab.
     */
    override fun getPlaceHolder(parent: ViewGroup): View {
        return EmptyListPlaceholder(bottomView).apply {
            buttonText = getString(R.string.to_catalog)
            image = R.drawable.no_orders_image
            message = getString(R.string.no_orders_in_current_city)
            title = getString(R.string.my_orders)
            button.onClick {
                navigateToMenuScreen()
            }
        }.view
    }

    private fun navigateToMenuScreen() {
        val activity = activity
        // Does nothing when the host is not a RootActivity or has no navigation fragment.
        if (activity is RootActivity) {
            activity.getNavigationFragment()?.navigateToTab(TabScreens.CategoriesMenuScreen, true)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Records an orders-opened metric on every change to visible, not only the first.
        if (visible) {
            DaggerUtils.getAppComponent().provideMetricRepository().ordersOpened()
        }
    }
}
