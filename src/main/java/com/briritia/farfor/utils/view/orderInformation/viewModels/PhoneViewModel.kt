/*
 * Phone row model; the constructor copies hint and value into the base fields.
 */
package com.briritia.farfor.utils.view.orderInformation.viewModels

class PhoneViewModel (hint: String, value:String) : InformationRowModelBase() {
    init{
        this.hint = hint
        this.value = value
    }
}
