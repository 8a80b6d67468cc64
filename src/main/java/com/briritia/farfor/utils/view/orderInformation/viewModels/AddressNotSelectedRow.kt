/*
 * Row model with a hint and an alert message; value stays empty.
 */
package com.briritia.farfor.utils.view.orderInformation.viewModels

class AddressNotSelectedRow(hint: String, val alertMessage: String) : InformationRowModelBase() {
    init{
        this.hint = hint
    }
}
