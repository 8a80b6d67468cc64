/*
 * Drives the orders list screen: on first attach it sets the title and calls loadData(true), and
 * refresh calls loadData(false). getDataToAwait hands the interactor's deferred request to the
 * base class. onDataLoaded keeps the result, fills the list and toggles the placeholder. The kept
 * result lets openOrderScreen check an id before navigating.
 */
package com.briritia.farfor.mvp.orders

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.mvp.DataProviderPresenter
import com.briritia.farfor.mvp.Screens
import com.github.kittinunf.result.Result

import kotlinx.coroutines.Deferred

import ru.farfor.R
import ru.terrakok.cicerone.Router

@InjectViewState
class OrdersListPresenter(val router: Router) : DataProviderPresenter<OrdersInteractor.OrdersListResult, OrdersListView>() {
    /**
     * Stays null until the first successful load, and until then openOrderScreen does nothing.
     */
    private var orders: OrdersInteractor.OrdersListResult? = null
    private val interactor: OrdersInteractor = OrdersInteractor()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(R.string.my_orders)
        loadData(true)
    }

    fun refresh() {
        loadData(false)
    }

    override fun onDataLoaded(data: OrdersInteractor.OrdersListResult) {
        this.orders = data
        viewState.insertData(data.listOfViewModels)
        // The placeholder follows the raw order collection, not listOfViewModels, so it shows only
        // when original is empty.
        viewState.showPlaceholder(data.original.isEmpty())

    }

    override fun getDataToAwait(): Deferred<Result<OrdersInteractor.OrdersListResult, Exception>> = interactor.getOrders()


    /**
     * Navigation happens only when original gives a non-null entry for orderId.
     */
    fun openOrderScreen(orderId: Int) {
        // Navigate only to orders that are present in the loaded list
        orders?.original?.let { orders -> orders[orderId]?.let { router.navigateTo(Screens.OrderDetailsScreenNew(orderId)) } }
    }
}
