/*
 * Small information row; the constructor copies hint and value into the base fields.
 */
package com.briritia.farfor.utils.view.orderInformation.viewModels

class InformationRowModelSmall(hint: String, value: String) : InformationRowModelBase() {
    init {
        this.hint = hint
        this.value = value
    }
}
