/*
 * Shared row model with a mutable hint and value, both defaulting to empty strings.
 */
package com.briritia.farfor.utils.view.orderInformation.viewModels

open class InformationRowModelBase {
    var hint: String = ""
    var value: String = ""
}
