/*
 * Groups a country's id and name with a replaceable, mutable list of its cities.
 */
package com.briritia.farfor.adapters.cityAdapter

import java.util.ArrayList

class CountryVM(
    val id: Int,
    val name: String,
    var cities: ArrayList<CityVM>
)
