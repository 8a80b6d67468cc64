/*
 * Holds an optional operation and phone list, each defaulting to null when omitted.
 */
package selsalor.payments.sdk.models.requests.pay

import unnamed.Qa0

data class PaymentAgent(
    @Qa0("operation")
    val operation: String? = null,
    /** Массив телефонов Платежного агента */
    @Qa0("phones")
    val phones: List<String>? = null,
)
