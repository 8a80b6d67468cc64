/*
 * Declares the tracking contract: switching tracking on or off, holding the current user and city,
 * and reporting login, logout, cart, product, category and order-start events.
 */
package com.briritia.farfor.data.carrot

import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.models.City
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.UserModel

interface CarrotHelper {
    fun setEnabled(enabled: Boolean)

    fun onUserLoggerOut()

    var userData: UserModel?

    var city: City?

    fun authorised(userModel: UserModel)

    fun cartViewed(basket: BasketImpl.BasketInfo)

    fun productViewed(dishModel: DishModel)

    fun categoryViewed(farforCategoryId: Int, name: String)

    fun orderStarted()
}
