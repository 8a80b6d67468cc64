package com.briritia.farfor.utils

import android.view.View
import android.widget.TextView

import com.briritia.farfor.models.ApplicationBarModel

import ru.farfor.R

/**
 * Fills the application bar (fragment_application_bar) with the basket's price and count and the
 * city's name.
 */
fun View.setUpApplicationBar(model: ApplicationBarModel) {
    findViewById<TextView>(R.id.barBasketPriceTV).text = model.basketPrice
    findViewById<TextView>(R.id.basketCountTV).text = model.basketItemsCount
    findViewById<TextView>(R.id.cityNameTV).text = model.cityName
}
