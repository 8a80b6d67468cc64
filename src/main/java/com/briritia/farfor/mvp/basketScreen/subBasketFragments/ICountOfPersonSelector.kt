/*
 * Contract for a person-count selector: a settable upper bound, an alert toggle, a label setter
 * and a change listener.
 */
package com.briritia.farfor.mvp.basketScreen.subBasketFragments

interface ICountOfPersonSelector {
    var maxCount: Int
        set
    fun showAlert(show: Boolean, smooth: Boolean)
    fun setCountOfPersons(count: Int)
    fun setOnNewCountListener(listener: (count: Int) -> Unit)
}
