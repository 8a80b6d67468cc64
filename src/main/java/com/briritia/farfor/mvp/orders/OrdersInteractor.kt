/*
 * Loads the orders for the stored current location in the background and turns them into OrderVM
 * rows, plus a map of the source models keyed by id. getOrders reads the location and fetches the
 * orders from the user repository. For each order it formats the creation date, derives the active
 * flag from the canceled-status list and builds the balance text. Everything is wrapped in a
 * Result, so failures complete the Deferred as a failure instead of being thrown.
 */
package com.briritia.farfor.mvp.orders

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.userRepostory.IUserRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.order.OrderModel
import com.briritia.farfor.mvp.orders.adapter.OrderVM
import com.briritia.farfor.utils.stringProvider.StringProvider
import com.github.kittinunf.result.Result

import me.pelmetia.extension.convertToHashMap

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import ru.farfor.R

class OrdersInteractor {

    val userRepository: IUserRepository = DaggerUtils.getAppComponent().provideUserRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.getAppComponent().providePreferencesRepository()
    val stringProvider: StringProvider = DaggerUtils.getAppComponent().stringProvider()

    /**
     * Runs on GlobalScope, so the work is not tied to the caller's lifecycle; any exception,
     * including a missing location, becomes a Result failure.
     */
    fun getOrders(): Deferred<Result<OrdersListResult, Exception>> = GlobalScope.async {
        Result.of {
            val currentLocation = preferencesRepository.getCurrentLocation() ?: throw ErrorInReadLocationDataException()

            val orders = userRepository.getOrders(currentLocation.type, currentLocation.id)
            val map = orders.convertToHashMap { it.id }
            // Produces the day, the full Russian month name, the year and then the time in 24-hour
            // form.
            val format = SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale("ru"))

            return@of OrdersListResult(listOfViewModels = orders.map {
                val canceled = isCanceled(it)
                // The balance falls back to the not_set text when the amount is null or cannot be
                // localized.
                val balance = it.cashAmount?.let { cashAmount ->
                    PreferencesRepository.getLocalizedPriceSymbol(cashAmount) ?: stringProvider.getString(R.string.not_set)
                } ?: stringProvider.getString(R.string.not_set)
                OrderVM(
                        it.id,
                        "#${it.id}",
                        convertDate(it.getCreationDateParsed(), format) ?: "",
                        it.status,
                        !canceled,
                        balance
                )
            },
                    original = map)
        }
    }

    internal fun convertDate(date: Date?, format: SimpleDateFormat): String? {
        // A missing or unformattable date yields null, which getOrders shows as an empty string.
        if (date == null) return null

        return try {
            format.format(date)
        } catch (e: Exception) {
            null
        }
    }

    // An order counts as canceled when its status matches one of the canceled statuses
    internal fun isCanceled(orderModel: OrderModel): Boolean {
        // The comparison is exact and case-sensitive, so only identical status strings count.
        return stringProvider.getStringArray(R.array.canceled_orders_status).any { it.compareTo(orderModel.status, ignoreCase = false) == 0 }
    }

    class OrdersListResult(val listOfViewModels: List<OrderVM>,
                      val original: HashMap<Int, OrderModel>)
}
