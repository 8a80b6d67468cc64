/*
 * Wraps a payment aggregator id and resolves it to a matching PaymentMethodId, or null if none
 * matches.
 */
package com.briritia.farfor.models.Payment

class PaymentAgrigator(var id: String, var name: String = "") {
    fun getPaymentMethodType(): PaymentMethodId? {
        return PaymentMethodId.values().findLast { it.typeId == id }
    }
}
